package com.android.server.print;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ParceledListSlice;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;
import android.print.IPrintManager;
import android.print.IPrinterDiscoveryObserver;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.printservice.PrintService;
import android.printservice.PrintServiceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the system print manager service, which is the host's part: it serves the calls
 * that the app makes through PrintManager and PrinterDiscoverySession. The installed print
 * services are those the package manager lists for android.printservice.PrintService, each
 * enabled until it is disabled; printers are devices, so it knows the ones its creator hands it.
 */
public class PrintManagerStandIn extends IPrintManager.Default {
    private final Context mContext;
    private final List<PrinterInfo> mPrinters;
    private final Set<ComponentName> mDisabled = new HashSet<>();

    public PrintManagerStandIn(Context context, PrinterInfo... printers) {
        mContext = context;
        mPrinters = Arrays.asList(printers);
    }

    @Override
    public List<PrintServiceInfo> getPrintServices(int selectionFlags, int userId) {
        List<PrintServiceInfo> services = new ArrayList<>();
        for (ResolveInfo resolveInfo : mContext.getPackageManager().queryIntentServices(
                new Intent(PrintService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)) {
            PrintServiceInfo service = new PrintServiceInfo(resolveInfo, null, null, null);
            boolean enabled = isPrintServiceEnabled(service.getComponentName(), userId);
            service.setIsEnabled(enabled);
            int flag = enabled ? android.print.PrintManager.ENABLED_SERVICES
                    : android.print.PrintManager.DISABLED_SERVICES;
            if ((selectionFlags & flag) != 0) {
                services.add(service);
            }
        }
        return services;
    }

    @Override
    public void setPrintServiceEnabled(ComponentName service, boolean isEnabled, int userId) {
        if (isEnabled) {
            mDisabled.remove(service);
        } else {
            mDisabled.add(service);
        }
    }

    @Override
    public boolean isPrintServiceEnabled(ComponentName service, int userId) {
        return !mDisabled.contains(service);
    }

    /** Tells the observer of the printers of the enabled services. */
    @Override
    public void startPrinterDiscovery(IPrinterDiscoveryObserver observer, List<PrinterId> priorityList,
            int userId) throws RemoteException {
        List<PrinterInfo> printers = new ArrayList<>();
        for (PrinterInfo printer : mPrinters) {
            if (isPrintServiceEnabled(printer.getId().getServiceName(), userId)) {
                printers.add(printer);
            }
        }
        if (!printers.isEmpty()) {
            observer.onPrintersAdded(new ParceledListSlice<>(printers));
        }
    }
}
