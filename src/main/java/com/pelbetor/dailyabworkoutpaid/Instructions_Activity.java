/*
 * Shows the information screen: a text block in a bundled font, plus buttons that open the terms
 * of use and privacy policy pages through ACTION_VIEW. System bar flags are chosen from the store
 * flags in AApplication and set in both onCreate and onResume. Once the window first gains focus,
 * the laid-out buttons have their labels shrunk to fit. Back closes the screen with a downward
 * slide.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

public class Instructions_Activity extends Activity implements View.OnClickListener {

    /**
     * Becomes true after the first onWindowFocusChanged, so the labels are fitted only once even
     * though focus changes again, for example when a dialog shows.
     */
    private boolean focusHandled;

    private Typeface typeface;
    private TextView infoText;
    private Button hiddenViewCloseButton;
    private Button termsOfUseButton;
    private Button privacyPolicyButton;
    private ScrollView termsScrollView;
    private ScrollView privacyScrollView;


    /**
     * Shrinks the font in 1-pixel steps until the measured text is at least 10 px narrower than
     * the content area. It needs a laid-out view, because getWidth() is 0 before layout, so it is
     * called from onWindowFocusChanged.
     */
    private void fitTextToWidth(TextView tv) {
        // use the view's width minus its paddings
        float tv_w = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

        TextPaint mPaint = tv.getPaint();

        // look at how big the text will be before setting any sizes
        Rect bounds = new Rect();
        mPaint.getTextBounds(tv.getText().toString(), 0, tv.getText().toString().length(), bounds);
        float text_w = bounds.width();
        // loop to resize until the text fits
        while (text_w  > tv_w - 10) {
            // getTextSize returns pixels, so COMPLEX_UNIT_PX keeps the unit; the plain sp setter
            // would rescale by the font scale on every pass.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (tv.getTextSize() -1));
            tv.getPaint().getTextBounds(tv.getText().toString(), 0, tv.getText().toString().length(), bounds);
            text_w = bounds.width();
        }
    }


    /**
     * Google Play builds go fullscreen on Jelly Bean and later. Amazon builds keep the system bars
     * visible on Amazon-made devices and go fullscreen elsewhere on Jelly Bean and later. Any
     * other build leaves the flags untouched.
     */
    @SuppressLint("InlinedApi")
    private void applySystemUiVisibility() {

        if (AApplication.getInstance().isGooglePlay) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }

        } else if (AApplication.getInstance().isAmazon) {
            if (Build.MANUFACTURER.equals("Amazon"))  {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }


    @Override
    public void onClick(View v) {

        //========   Terms of use   =============
        if (v.getId() == R.id.termsOfUseButton) {
            // ACTION_VIEW with an https Uri hands the page to an app that handles web links;
            // startActivity throws ActivityNotFoundException if no app does.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fitness-vendor.example/terms-of-use.html"));
            startActivity(i);
        }


        //========   Privacy Policy   =============
        else if (v.getId() == R.id.privacyPolicyButton) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fitness-vendor.example/privacy-policy.html"));
            startActivity(i);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView( R.layout.instructions);

        applySystemUiVisibility();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        infoText = findViewById(R.id.infoText);
        infoText.setText(R.string.Information_text_ab);

        focusHandled = false;

        hiddenViewCloseButton = findViewById(R.id.hiddenViewCloseButton);
        hiddenViewCloseButton.setOnClickListener(this);

        termsOfUseButton = findViewById(R.id.termsOfUseButton);
        termsOfUseButton.setOnClickListener(this);

        privacyPolicyButton = findViewById(R.id.privacyPolicyButton);
        privacyPolicyButton.setOnClickListener(this);

        // Prepare the overlay message containing terms text
        termsScrollView = findViewById(R.id.hiddenScrollViewTerms);

        // Prepare the overlay message containing privacy text
        privacyScrollView = findViewById(R.id.hiddenScrollViewPrivacy);

        typeface = Typeface.createFromAsset(getAssets(), "DejaVuSansCondensed.ttf");
        infoText.setTypeface(typeface);
    } // end onCreate()

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up, and returning true keeps super.onKeyUp from running its own
        // back handling, which would finish without the slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Set again on each resume, because the system can clear these flags while the screen is
        // away or the user touches it.
        applySystemUiVisibility();
    } // end onResume();



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d("workouttonLayout", "workoutt onWindowFocusChanged called");

        if (!focusHandled ) {
            fitTextToWidth(termsOfUseButton);
            fitTextToWidth(privacyPolicyButton);
        }

        focusHandled = true;

    } // end onWindowFocusChanged


    private void closeActivity() {
        finish(); // close Activity

        // Called right after finish(), so the downward slide replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

} // end Instructions_Activity
