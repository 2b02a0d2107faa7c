/*
 * Shows a consent screen with the app icon, a text block whose two bracketed titles are tappable
 * links, and one or two buttons. The launch extras pageType and screenType choose the layout,
 * orientation, button margins and whether the close button shows. Tapping a title opens
 * AarPdActivity with witch set to 0 or 1 and the same screenType. The pass and close buttons
 * report through PCM.doPass or PCM.doClose and then finish, so PCM.lunchPC must have stored a
 * callback before either is tapped.
 */
package com.fm.gq.permissioncheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AarPcActivity extends Activity {

    /**
     * Read from the launch extra with default 1; every value other than 1 takes the two-button
     * branch.
     */
    int pageType;//1:只有同意并继续按钮;2:有不同意和同意并进入按钮
    /**
     * Only 1 means portrait; any other value takes the landscape layout. The value is also passed
     * on to the document screen.
     */
    int screenType;// 1：竖屏，2：横屏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // The content view is set only inside this branch, and the view lookups below depend on
        // it.
        if(null != intent){
            screenType = intent.getIntExtra("screenType",1);
            pageType = intent.getIntExtra("pageType",1);
            if(screenType == 1){
                // 竖屏
                setContentView(R.layout.activity_aar_pc);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else {
                setContentView(R.layout.activity_aar_pc_h);
                Configuration configuration = getResources().getConfiguration();
                // Landscape is requested only while the current configuration is portrait;
                // otherwise the requested orientation is left as it is.
                if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
                }
            }
        }
        ImageView imageView = findViewById(R.id.icon);
        TextView textView = findViewById(R.id.protocol);
        Button btn = findViewById(R.id.pass);
        TextView close = findViewById(R.id.close);
        // Only the portrait screen gets the app icon bitmap.
        if(screenType == 1){
            imageView.setImageBitmap(getBitmap(this));
        }
        if(pageType == 1){
            // This cast requires the button's parent to be a LinearLayout in both layouts. The
            // single-button page uses 34dp or 20dp of bottom margin and hides close; the
            // two-button page uses 10dp or 8dp.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)btn.getLayoutParams();
            if(screenType == 1){
                layoutParams.bottomMargin = dp2px(this,34);
            }else {
                layoutParams.bottomMargin = dp2px(this,20);
            }
            close.setVisibility(View.GONE);
        }else{
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)btn.getLayoutParams();
            if(screenType == 1){
                layoutParams.bottomMargin = dp2px(this,10);
            }else {
                layoutParams.bottomMargin = dp2px(this,8);
            }
            btn.setText("同意并进入");
            close.setVisibility(View.VISIBLE);
        }
        // The second paragraph is added only on the two-button page, to match the relabelled
        // button.
        String s = "";
        if(pageType != 1){
            s = "        点击【同意并进入】，表示您已阅读并同意相关协议条款。我们会全力保障您的合法权益并为您提供优质的产品和服务。";
        }
        SpannableString spannableString = new SpannableString("        感谢您使用本应用和服务。我们非常重视您的个人信息和隐私保护，为了更好的保障您的权益，请您认真阅读并理解《隐私政策》和《用户协议》的全部内容。" + "\n\n" + s);
        // The span offsets are counted in the text above. The 8 leading spaces put 《 of 《隐私政策》 at
        // index 59 and its 》 at 64, so [59,65) covers that title and [66,72) covers 《用户协议》.
        // Editing any text before them shifts both ranges, so they must be recounted.
        spannableString.setSpan(new MyClickText(new DealClick() {
            @Override
            public void click() {
                Intent intent = new Intent(AarPcActivity.this,AarPdActivity.class);
                // witch 0 asks the document screen for the privacy policy and 1 for the user
                // agreement.
                intent.putExtra("witch",0);
                intent.putExtra("screenType",screenType);
                startActivity(intent);
            }
        }), 59, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickText(new DealClick() {
            @Override
            public void click() {
                Intent intent  = new Intent(AarPcActivity.this,AarPdActivity.class);
                intent.putExtra("witch",1);
                intent.putExtra("screenType",screenType);
                startActivity(intent);
            }
        }), 66, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // hides the pressed background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before finish, and PCM clears its stored callback after
                // calling it.
                PCM.doPass();
                AarPcActivity.this.finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PCM.doClose();
                AarPcActivity.this.finish();
            }
        });
    }

    /**
     * The empty body ignores back presses, so the screen stays until one of the buttons is tapped.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Returns the app's launcher icon as a bitmap. A BitmapDrawable's own bitmap is returned
     * directly; any other drawable is drawn into a new ARGB_8888 bitmap at its intrinsic size.
     */
    public static synchronized Bitmap getBitmap(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        Drawable d = packageManager.getApplicationIcon(applicationInfo);
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        return bitmap;
    }

    /**
     * A clickable span that draws in spec_color without an underline and forwards taps to its
     * DealClick.
     */
    class MyClickText extends ClickableSpan {

        private DealClick dc;

        public MyClickText(DealClick dc ) {
            this.dc =dc;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link colour and underline, so the two settings below must
            // come after it to replace them.
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.spec_color));
            ds.setUnderlineText(false); //去除下划线
        }

        @Override
        public void onClick(View widget) {
            dc.click();
        }
    }

    interface DealClick{
        void click();
    }

    /**
     * Converts dp to pixels by screen density and rounds to the nearest pixel. For example, 34dp
     * at density 2.75 gives 34*2.75+0.5 = 94.0, which casts to 94.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
