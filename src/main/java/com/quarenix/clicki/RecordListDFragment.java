/*
 * Shows the end-of-game dialog. It reads the level, difficulty, speaker state and try count from
 * GameActivity's static fields, then offers Exit to StartActivity, a Replay of the same game, and
 * a Facebook link share. Both navigation buttons pass the speaker state on in a bundle, then
 * dismiss the dialog and finish the host activity, so the finished screen is not left behind them.
 * The dialog is non-cancelable, so a back press or an outside touch does not close it.
 */
package com.quarenix.clicki;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;

public class RecordListDFragment extends DialogFragment {

    private String level,difficulty;
    private boolean speakerSwitch;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The SDK is initialized before inflating because the layout contains the Facebook
        // ShareButton.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.recordlist_dfragment, container, false);

        final TextView txtTries = (TextView) rootView.findViewById(R.id.txtTriesCounter);

        ImageView btnExit = (ImageView) rootView.findViewById(R.id.btnQuit);
        ImageView btnReplay = (ImageView) rootView.findViewById(R.id.btnReplay);

        // These are copied from GameActivity when the view is created, so Replay carries the
        // settings of the game just played.
        level = GameActivity.level;
        difficulty= GameActivity.difficulty;
        speakerSwitch = GameActivity.speakerSwitchOn;


        btnExit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Exit sends only SPEAKER_STATE, which StartActivity reads in onCreate to choose
                // the speaker icon.
                Intent i = new Intent(getActivity(), StartActivity.class);
                Bundle bundle =  new Bundle();
                bundle.putBoolean("SPEAKER_STATE",speakerSwitch);
                i.putExtras(bundle);
                startActivity(i);
                dismiss();
                getActivity().finish();
            }
        });

        btnReplay.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Replay uses the same LEVEL, DIFFICULTY and SPEAKER_STATE keys that the
                // StartActivity difficulty buttons send, so the new GameActivity starts with
                // identical settings.
                Intent i = new Intent(getActivity(), GameActivity.class);
                Bundle bundle =  new Bundle();
                bundle.putString("LEVEL",level );
                bundle.putString("DIFFICULTY",difficulty);
                bundle.putBoolean("SPEAKER_STATE",speakerSwitch);
                i.putExtras(bundle);
                startActivity(i);
                dismiss();
                getActivity().finish();
            }
        });

        ShareLinkContent content = new ShareLinkContent.Builder().
                setContentTitle("Clicki Memory Game, now available at the Google play!").
                setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.quarenix.clicki")).build();
        ShareButton shareButton = (ShareButton) rootView.findViewById(R.id.fb_share_button);
        shareButton.setShareContent(content);

        txtTries.setText(GameActivity.totalTries);
        setCancelable(false); // sec option to disable the popup with the ON TOUCH;
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature has to run before the dialog gets its content, which DialogFragment sets
        // after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The window size comes from dimension resources converted to pixels, rather than wrapping
        // the layout.
        int width = getResources().getDimensionPixelSize(R.dimen.popup_width);
        int height = getResources().getDimensionPixelSize(R.dimen.popup_height);
        dialog.getWindow().setLayout(width, height);

        setCancelable(false); // sec option to disable the popup with the ON TOUCH;

        return dialog;
    }
}
