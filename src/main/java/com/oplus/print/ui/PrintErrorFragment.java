/*
 * Shows an error message and an optional action button, both configured from the arguments that
 * newInstance stores. An action of 0 hides the button, 1 turns it into a retry button that
 * notifies the host activity, and 3 makes it open settings through PrintActivity. Any other value
 * leaves the button as inflated, with no listener attached.
 */
package com.oplus.print.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.printspooler.R;

public final class PrintErrorFragment extends Fragment {
    private Button actionButton;
    private TextView messageView;

    /**
     * Implemented by the host activity to receive retry taps; if the host does not implement it,
     * taps are ignored.
     */
    public interface RetryListener {
        void onRetry();
    }

    /**
     * Values go into the arguments bundle so the fragment can be rebuilt with them after
     * recreation.
     */
    public static PrintErrorFragment newInstance(CharSequence message, int action) {
        Bundle arguments = new Bundle();
        arguments.putCharSequence("EXTRA_MESSAGE", message);
        arguments.putInt("EXTRA_ACTION", action);
        PrintErrorFragment fragment = new PrintErrorFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oplus_print_error_fragment, container, false);
    }

    @Override // android.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CharSequence message = getArguments().getCharSequence("EXTRA_MESSAGE");
        // A null or empty message leaves the layout's default text, and messageView stays null.
        if (!TextUtils.isEmpty(message)) {
            this.messageView = (TextView) view.findViewById(R.id.message);
            this.messageView.setText(message);
        }
        this.actionButton = (Button) view.findViewById(R.id.action_button);
        // A missing EXTRA_ACTION reads as 0, which hides the button.
        int action = getArguments().getInt("EXTRA_ACTION");
        if (action == 0) {
            this.actionButton.setVisibility(View.GONE);
        } else if (action != 1) {
            // Action 3 casts the host to PrintActivity, so it throws if the fragment is hosted
            // elsewhere; visibility is left as inflated.
            if (action == 3) {
                this.actionButton.setText(R.string.check_setting);
                this.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        ((PrintActivity) PrintErrorFragment.this.getActivity()).openSettings();
                    }
                });
            }
        } else {
            // Visibility is set explicitly here, unlike in the settings branch.
            this.actionButton.setVisibility(View.VISIBLE);
            this.actionButton.setText(R.string.print_error_retry);
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PrintErrorFragment.this.getActivity() instanceof RetryListener) {
                        ((RetryListener) PrintErrorFragment.this.getActivity()).onRetry();
                    }
                }
            });
        }
    }
}
