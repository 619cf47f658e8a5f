/*
 * Robolectric helpers for the app's tests. install turns on the printing feature and registers
 * PrintManagerStandIn as the print binder service, and addService makes a print service resolvable
 * through the PackageManager shadow. printer and job build fixtures, and texts walks the shown
 * view tree to collect what the screen displays.
 */
package com.android.printspooler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.print.IPrintManager;
import android.print.PrintAttributes;
import android.print.PrintJobInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.printservice.PrintService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.server.print.PrintManagerStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

/** Sets up the host's print system for the app: installed print services and the print manager stand-in. */
public final class PrintSystem {
    /**
     * Every added service lives in this package; its ComponentNames are built from it.
     */
    public static final String SERVICE_PACKAGE = "com.example.print";

    private PrintSystem() {
    }

    /** Declares printing and registers the stand-in, which knows the given printers. */
    public static PrintManagerStandIn install(PrinterInfo... printers) {
        Context context = RuntimeEnvironment.getApplication();
        // Declares FEATURE_PRINTING so the app sees printing as supported.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PRINTING, true);
        PrintManagerStandIn standIn = new PrintManagerStandIn(context, printers);
        ShadowServiceManager.addBinderService(Context.PRINT_SERVICE, IPrintManager.class, standIn);
        return standIn;
    }

    /** Installs a print service with the label. */
    public static ComponentName addService(String className, String label) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = SERVICE_PACKAGE;
        // The class name is qualified with the package, so "Service" becomes
        // com.example.print.Service.
        resolveInfo.serviceInfo.name = SERVICE_PACKAGE + "." + className;
        // loadLabel returns nonLocalizedLabel when it is set, so this text becomes the service's
        // title.
        resolveInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(PrintService.SERVICE_INTERFACE), resolveInfo);
        return new ComponentName(SERVICE_PACKAGE, resolveInfo.serviceInfo.name);
    }

    public static PrinterInfo printer(ComponentName service, String name, String description) {
        // The printer's local id is its name, so two printers of one service with the same name
        // share an id.
        return new PrinterInfo.Builder(new PrinterId(service, name), name, PrinterInfo.STATUS_IDLE)
                .setDescription(description).build();
    }

    /** A print job for A4 paper in portrait. */
    public static PrintJobInfo job(String label, int copies) {
        PrintJobInfo job = new PrintJobInfo();
        job.setLabel(label);
        job.setCopies(copies);
        // Only the media size is set; ISO_A4 is a portrait size.
        job.setAttributes(new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4).build());
        return job;
    }

    /** Every text the activity shows, in the order of its views. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips hidden subtrees; isShown is false when the view or any ancestor is not visible.
        if (!view.isShown()) {
            return;
        }
        // Text views with empty text add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, in child order, so texts come out in view order.
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                collectTexts(((ViewGroup) view).getChildAt(index), texts);
            }
        }
    }
}
