/*
 * Offers a new app version. newInstance stores the description and the download address in the
 * arguments, and onCreateView shows the description. The update button passes the address to any
 * app that can view it and then closes the dialog. The address is read from the arguments at click
 * time, so it is kept if the fragment is recreated.
 */
package com.fentaren.common.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentaren.common.R;

/**
 * New-version dialog: shows what the version brings; "update" opens the download address in the
 * browser, "later" closes it.
 */
public class VersionUpdateDialog extends DialogFragment {

    private static final String KEY_INFO = "version_info";
    private static final String KEY_URL = "apk_url";

    /**
     * Either value may be null. A null description shows no text, and a null or empty address
     * makes update only close the dialog.
     */
    public static VersionUpdateDialog newInstance(String versionInfo, String apkDownloadUrl) {
        Bundle args = new Bundle();
        args.putString(KEY_INFO, versionInfo);
        args.putString(KEY_URL, apkDownloadUrl);
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the title bar, only the layout's own views show.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_version_update, container, false);
        ((TextView) root.findViewById(R.id.version_info)).setText(getArguments().getString(KEY_INFO));
        root.findViewById(R.id.version_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getArguments().getString(KEY_URL);
                if (!TextUtils.isEmpty(url)) {
                    // The address is parsed into a Uri and sent with ACTION_VIEW, so the system
                    // picks the app that handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Reached whether or not an address was set.
                dismiss();
            }
        });
        root.findViewById(R.id.version_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }
}
