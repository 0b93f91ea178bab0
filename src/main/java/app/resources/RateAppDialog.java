/*
 * A rating prompt dialog configured by its nested builder, which holds texts, colors, icon, store
 * link, thresholds and listeners. onCreate fills the layout from the builder, grows the stars in
 * with a spring chain and, after one second, loops a tap hint toward star 5. show counts sessions
 * in shared preferences and shows only at the configured session. A star tap runs a second spring
 * chain whose final spring hands the rating to RatingAnimationEndAction, which picks the positive
 * or negative listener. The static helpers give the package's other classes access to private
 * fields and methods.
 */
package app.resources;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import app.ui.ids.ViewIds;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;

import java.util.List;

public class RateAppDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Kept separately from Dialog's own context; the static getContext helper returns this field.
     */
    public Context context;
    public ViewGroup starsLayout;
    public ImageView clickPoint;
    public RateAppDialogBuilder options;
    /**
     * Name of the SharedPreferences file that holds session_count and show_never.
     */
    public String prefsName = "RatingDialog";
    public BidiFormatter bidiFormatter;
    /**
     * Copied from minSessions at construction, so later builder changes do not affect this dialog.
     */
    public int sessionLimit;
    /**
     * The rating threshold, copied from minRating; ratings at or above it take the positive path.
     */
    public float defaultRating;
    /**
     * Set by RatingAnimationEndAction before it calls a listener and passed on as
     * thresholdCleared.
     */
    public boolean ratingEnabled = true;
    public SharedPreferences prefs;
    public TextView titleView;
    public TextView positiveButton;
    public TextView negativeButton;
    public TextView messageView;
    public ImageView iconView;
    /**
     * The one running hint animator, kept so a new start or onStop can cancel it.
     */
    public ValueAnimator clickPointAnimator;

    public RateAppDialog(Context context, RateAppDialogBuilder options) {
        super(context, 0);
        this.bidiFormatter = BidiFormatter.getInstance();
        this.context = context;
        this.options = options;
        this.sessionLimit = options.minSessions;
        this.defaultRating = options.minRating;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(Layouts.dialog_rating);
        titleView = (TextView) findViewById(ViewIds.dialog_rating_title);
        negativeButton = (TextView) findViewById(ViewIds.dialog_rating_button_negative);
        positiveButton = (TextView) findViewById(ViewIds.dialog_rating_button_positive);
        iconView = (ImageView) findViewById(ViewIds.dialog_rating_icon);
        LinearLayout buttonsLayout = (LinearLayout) findViewById(ViewIds.dialog_rating_buttons);
        clickPoint = (ImageView) findViewById(ViewIds.rating_click_point);
        messageView = (TextView) findViewById(ViewIds.dialog_rating_text_2);
        // When formatTitle is false the title is used as a format pattern with the bidi-wrapped
        // app name; when true it is shown unchanged.
        titleView.setText(!options.formatTitle ? String.format(RateAppDialogBuilder.getTitle(options), bidiFormatter.unicodeWrap(RateAppDialogBuilder.getAppName(options))) : RateAppDialogBuilder.getTitle(options));
        positiveButton.setText(options.positiveText);
        negativeButton.setText(options.negativeText);
        // An empty message hides the text view; a null message would throw NullPointerException on
        // equals.
        if (!RateAppDialogBuilder.getMessage(options).equals("")) {
            messageView.setText(RateAppDialogBuilder.getMessage(options));
        } else {
            messageView.setVisibility(View.GONE);
        }
        TypedValue typedValue = new TypedValue();
        // The theme accent color is resolved here as the default text color for the positive
        // button.
        context.getTheme().resolveAttribute(Attrs.colorAccent, typedValue, true);
        int accentColor = typedValue.data;
        // Builder colors are color resource ids, with 0 meaning unset, and go through
        // ContextCompat.getColor. accentColor is already a color value and is used directly.
        titleView.setTextColor(ContextCompat.getColor(context, RateAppDialogBuilder.getTitleColor(options) != 0 ? RateAppDialogBuilder.getTitleColor(options) : Colors.black));
        positiveButton.setTextColor(RateAppDialogBuilder.getPositiveColor(options) != 0 ? ContextCompat.getColor(context, RateAppDialogBuilder.getPositiveColor(options)) : accentColor);
        int negativeColor = RateAppDialogBuilder.getNegativeColor(options) != 0 ? RateAppDialogBuilder.getNegativeColor(options) : Colors.grey_500;
        negativeButton.setTextColor(ContextCompat.getColor(context, negativeColor));
        // The application icon is loaded even when the builder supplies its own icon.
        Drawable appIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        Drawable icon = RateAppDialogBuilder.getIcon(options) != null ? RateAppDialogBuilder.getIcon(options) : appIcon;
        iconView.setImageDrawable(icon);
        clickPoint.setImageResource(Drawables.ic_tap);

        starsLayout = (ViewGroup) findViewById(ViewIds.layout_rating_stars);
        clickPoint = (ImageView) findViewById(ViewIds.rating_click_point);
        for (int index = 0; index < starsLayout.getChildCount(); index++) {
            ImageView starView = (ImageView) starsLayout.getChildAt(index);
            // Each star's listener reads the rating from that star's tag, so every child of the
            // stars layout must be an ImageView with an integer tag.
            starView.setOnClickListener(new StarClickListener(this, starView));
        }
        // The hint starts one second later. ClickPointStarter also posts a second start, which
        // cancels and replaces the first animator.
        clickPoint.postDelayed(new ClickPointStarter(this), 1000L);

        for (int index = 0; index < starsLayout.getChildCount(); index++) {
            ((ImageView) starsLayout.getChildAt(index)).setImageResource(Drawables.ic_rating_star_empty);
        }

        ViewGroup starContainer = starsLayout;
        // Tension 50 and friction 6 for both the control spring and the springs that follow it.
        SpringChain springChain = SpringChain.create(50, 6, 50, 6);
        for (int index = 0; index < starContainer.getChildCount(); index++) {
            View childView = starContainer.getChildAt(index);
            StarScaleUpdater updater = new StarScaleUpdater(this, childView);
            springChain.addSpring(updater);
        }
        List<Spring> springs = springChain.getAllSprings();
        for (int index = 0; index < springs.size(); index++) {
            // Every spring, and so every star's scale, starts at 0, keeping the stars invisible
            // until the chain grows them.
            springs.get(index).setCurrentValue(0.0D);
        }
        // Driving the control spring at index 0 to 1 starts the cascade: the first star grows
        // first, each later star trails the previous one, and all settle at scale 1.
        springChain.setControlSpringIndex(0).getControlSpring().setEndValue(1.0D);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // With a session limit of 1 both buttons are hidden, so the only interaction is tapping a
        // star.
        if (sessionLimit == 1) {
            negativeButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the tap hint from its current spot toward star 5, growing it from 0 to full size.
     * The hint runs back and forth. Each call replaces the previous animator, which never ends by
     * itself, and none starts once the dialog is closed; onStop cancels it.
     */
    public final void animateClickPoint() {
        if (clickPointAnimator != null) {
            clickPointAnimator.cancel();
        }
        // The old animator is cancelled before this check, so a call on a closed dialog still
        // stops a running hint.
        if (!isShowing()) {
            return;
        }
        // findViewById returns null if the layout lacks star 5, and getX below would then throw.
        View startStar = findViewById(ViewIds.rating_iv_star_5);

        float startX = clickPoint.getX();
        float startY = clickPoint.getY();
        // The target is 50 px right of and 35 px below star 5's x and y; for a star at (400, 20)
        // that is (450, 55).
        float centerX = startStar.getX() + 50.0f;
        float centerY = startStar.getY() + 35.0f;
        // The holder names are only keys read back by ClickPointMoveListener, which applies them
        // with setX and setY, so they act as positions, not offsets. The scale grows from 0 to 1.
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("translationX", startX, centerX), PropertyValuesHolder.ofFloat("translationY", startY, centerY), PropertyValuesHolder.ofFloat("scale", 0.0f, 1.0f));
        animator.addUpdateListener(new ClickPointMoveListener(this));
        // The start listener makes the hint visible on every start, undoing an earlier INVISIBLE.
        animator.addListener(new ClickPointShowListener(this));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(800L);
        // REVERSE with INFINITE plays forward for 800 ms, back for 800 ms, and repeats until
        // cancelled.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setTarget(clickPoint);
        clickPointAnimator = animator;
        animator.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here ends the endless repeat when the dialog stops.
        if (clickPointAnimator != null) {
            clickPointAnimator.cancel();
        }
    }

    /**
     * apply() writes asynchronously.
     */
    public final void savePromptDisabled() {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Once this is true, show() never displays the prompt again unless the session limit is 1.
        editor.putBoolean("show_never", true);
        editor.apply();
    }

    @Override
    public void show() {
        // Counts sessions and only shows the dialog when the configured session is reached.
        boolean shouldShow = false;
        // A limit of 1 skips preferences entirely, so show_never and session_count are neither
        // read nor written.
        if (sessionLimit == 1) {
            shouldShow = true;
        } else {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (!prefs.getBoolean("show_never", false)) {
                // A missing count reads as 1. With a limit of 3, successive calls store 2, then 3,
                // and the third call resets to 1 and shows.
                int currentSession = prefs.getInt("session_count", 1);
                if (sessionLimit == currentSession) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("session_count", 1);
                    editor.apply();
                    shouldShow = true;
                } else if (sessionLimit > currentSession) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("session_count", currentSession + 1);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("session_count", 2);
                    editor.apply();
                }
            }
        }
        if (shouldShow) {
            super.show();
        }
    }

    private void sendFeedbackEmail() {
        String yourFeedbackSubject;
        // When formatSubject is true the subject is used as is; otherwise it is a format pattern
        // filled with the app name.
        if (options.formatSubject) {
            yourFeedbackSubject = RateAppDialogBuilder.getFeedbackSubject(options);
        } else {
            yourFeedbackSubject = String.format(RateAppDialogBuilder.getFeedbackSubject(options), new Object[]{RateAppDialogBuilder.getAppName(options)});
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI addresses the mail to feedbackEmail.
        intent.setData(Uri.parse(new StringBuilder().append("mailto:").append(options.feedbackEmail).toString()));
        intent.putExtra(Intent.EXTRA_SUBJECT, bidiFormatter.unicodeWrap(yourFeedbackSubject));
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without a mail app nothing is started, but the dialog is still dismissed below.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        dismiss();
    }

    private void openPlayStore(Context context) {
        // When launchPlayStore is true, storeUrl, by default the market URI of this app's own
        // package, opens with a plain ACTION_VIEW. If nothing handles it, a toast is shown and no
        // slide-up message appears.
        if (options.launchPlayStore) {
            Uri uri = Uri.parse(options.storeUrl);
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                SlideUpMessage.showMessage(context, options.slideUpMessage, options.slideUpDuration);
            } catch (ActivityNotFoundException ignored) {
                Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
            }
        } else {
            // This branch ignores storeUrl and builds the URI from the app's own package name.
            String packageName = context.getPackageName();
            try {
                // If the store app is installed, its launch intent is pointed at its URL-handler
                // activity with the market URI; otherwise a plain ACTION_VIEW intent is used.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
                if (intent != null) {
                    intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                }
                context.startActivity(intent);
                SlideUpMessage.showMessage(context, options.slideUpMessage, options.slideUpDuration);
            } catch (ActivityNotFoundException ignored) {
                // The fallback opens the web store page. If no browser handles it either, this
                // startActivity's exception is not caught.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                SlideUpMessage.showMessage(context, options.slideUpMessage, options.slideUpDuration);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Negative dismisses and stores show_never. Positive only dismisses, so the session
        // counting continues.
        if (v.getId() == ViewIds.dialog_rating_button_negative) {
            dismiss();
            savePromptDisabled();
        } else if (v.getId() == ViewIds.dialog_rating_button_positive) {
            dismiss();
        }
    }

    public static void animateStarSelection(RateAppDialog dialog, int rating) {
        ViewGroup starsLayout = dialog.starsLayout;
        // Tension 70 and friction 7 for both the control and the following springs.
        SpringChain springChain = SpringChain.create(70, 7, 70, 7);
        // The first spring added, for index getChildCount(), is the control spring, and the others
        // follow in descending index order.
        for (int index = starsLayout.getChildCount(); index >= 0; index--) {
            ImageView starView = (ImageView) starsLayout.getChildAt(index);
            springChain.addSpring(new StarFillUpdater(dialog, index, rating, starView));
        }
        // Added last, so this spring is the final link of the chain and settles after the star
        // springs.
        springChain.addSpring(new RatingAnimationEndAction(dialog, rating));
        List<Spring> springs = springChain.getAllSprings();
        for (int index = 0; index < springs.size(); index++) {
            springs.get(index).setCurrentValue(0.0D);
        }
        // Starting the control spring sets the fill animation going; stars at or above the rating
        // are not changed.
        springChain.setControlSpringIndex(0).getControlSpring().setEndValue(1.0D);
        // INVISIBLE keeps the hint's space, and any running hint animator keeps
        // updating it.
        dialog.clickPoint.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts the hint now and again through the title view's message queue; each start cancels the
     * previous animator.
     */
    class ClickPointStarter implements Runnable {
        public final RateAppDialog dialog;

        public ClickPointStarter(RateAppDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            RateAppDialog.startClickPointAnimation(dialog);
            dialog.findViewById(ViewIds.dialog_rating_title).post(new DelayedAnimationStarter(this));
        }
    }

    class ClickPointMoveListener implements ValueAnimator.AnimatorUpdateListener {
        public final RateAppDialog dialog;

        public ClickPointMoveListener(RateAppDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The values are unboxed Floats from the holder keys set in animateClickPoint.
            float x = (float) animation.getAnimatedValue("translationX");
            float y = (float) animation.getAnimatedValue("translationY");
            float scale = (float) animation.getAnimatedValue("scale");
            // setX and setY place the hint at absolute positions within its parent.
            RateAppDialog.getClickPoint(dialog).setX(x);
            RateAppDialog.getClickPoint(dialog).setY(y);
            RateAppDialog.getClickPoint(dialog).setScaleX(scale);
            RateAppDialog.getClickPoint(dialog).setScaleY(scale);
        }
    }

    class ClickPointShowListener extends AnimatorListenerAdapter {
        public final RateAppDialog dialog;

        public ClickPointShowListener(RateAppDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            RateAppDialog.getClickPoint(dialog).setVisibility(View.VISIBLE);
        }
    }

    public static void openPlayStore(RateAppDialog dialog, Context context) {
        dialog.openPlayStore(context);
    }

    public static Context getContext(RateAppDialog dialog) {
        return dialog.context;
    }

    /**
     * Installs the default store handler in the builder; the builder object is shared, so the
     * handler stays for any later dialog built from it.
     */
    public static void setPositiveListener(RateAppDialog dialog) {
        dialog.options.positiveListener = new PositiveActionHandler(dialog);
    }

    /**
     * Returns the value it stored, as the caller passes it on.
     */
    public static boolean setRatingEnabled(RateAppDialog dialog, boolean enabled) {
        dialog.ratingEnabled = enabled;
        return enabled;
    }

    public static RateAppDialogBuilder getOptions(RateAppDialog dialog) {
        return dialog.options;
    }

    public static void disablePromptsPermanently(RateAppDialog dialog) {
        dialog.savePromptDisabled();
    }

    public static void sendFeedbackEmail(RateAppDialog dialog) {
        dialog.sendFeedbackEmail();
    }

    public static float getDefaultRating(RateAppDialog dialog) {
        return dialog.defaultRating;
    }

    public static void startClickPointAnimation(RateAppDialog dialog) {
        dialog.animateClickPoint();
    }

    public static ImageView getClickPoint(RateAppDialog dialog) {
        return dialog.clickPoint;
    }

    public static boolean isRatingEnabled(RateAppDialog dialog) {
        return dialog.ratingEnabled;
    }

    /**
     * Installs the default feedback-mail handler in the shared builder, as setPositiveListener
     * does for the positive side.
     */
    public static void setNegativeListener(RateAppDialog dialog) {
        dialog.options.negativeListener = new NegativeActionHandler(dialog);
    }

    /**
     * Holds the dialog's settings. The dialog reads them directly or through the static getters;
     * the constructor fills texts and links from resources.
     */
    public static class RateAppDialogBuilder {
        public OnPositiveListener positiveListener;
        public OnNegativeListener negativeListener;
        public String positiveText;
        public String negativeText;
        public String feedbackEmail = "";
        public String feedbackSubject = "";
        public String message = "";
        public String appName = "";
        public final Context context;
        public int titleColor;
        public int positiveColor;
        public int negativeColor;
        public Drawable icon;
        public String slideUpMessage = "";
        public String storeUrl;
        public String title;
        public boolean formatTitle = false;
        public boolean formatSubject = false;
        public boolean launchPlayStore = false;
        /**
         * Passed with slideUpMessage to SlideUpMessage.showMessage after the store opens.
         */
        public int slideUpDuration = 2200;
        /**
         * 1 shows the dialog on every show() call, with both buttons hidden.
         */
        public int minSessions = 1;
        /**
         * With the default 1.0, any rating of 1 or more takes the positive path.
         */
        public float minRating = 1.0f;

        public interface OnPositiveListener {
            /**
             * thresholdCleared receives ratingEnabled, which is true on this path.
             */
            void onPositive(RateAppDialog dialog, float rating, boolean thresholdCleared);
        }

        public interface OnNegativeListener {
            /**
             * thresholdCleared receives ratingEnabled, which is false on this path.
             */
            void onNegative(RateAppDialog dialog, float rating, boolean thresholdCleared);
        }

        public RateAppDialogBuilder(Context context) {
            this.context = context;
            // The default store link is the market URI for the app's own package.
            this.storeUrl = new StringBuilder().append("market://details?id=").append(context.getPackageName()).toString();
            // Default texts are loaded from resources when the builder is constructed, so later
            // setters replace them.
            this.title = context.getString(StringIds.love);
            this.positiveText = context.getString(StringIds.positive_rating_button);
            this.negativeText = context.getString(StringIds.negative_rating_button);
            this.message = context.getString(StringIds.dialog_message_2);
            this.slideUpMessage = context.getString(StringIds.playstore_slide_up_message);
            this.feedbackSubject = context.getString(StringIds.feedback_subject);
            this.feedbackEmail = context.getString(StringIds.feedback_mail);
        }

        public static int getPositiveColor(RateAppDialogBuilder builder) {
            return builder.positiveColor;
        }

        public static int getTitleColor(RateAppDialogBuilder builder) {
            return builder.titleColor;
        }

        public static Drawable getIcon(RateAppDialogBuilder builder) {
            return builder.icon;
        }

        public static String getAppName(RateAppDialogBuilder builder) {
            return builder.appName;
        }

        public static String getMessage(RateAppDialogBuilder builder) {
            return builder.message;
        }

        public static String getTitle(RateAppDialogBuilder builder) {
            return builder.title;
        }

        public static String getFeedbackSubject(RateAppDialogBuilder builder) {
            return builder.feedbackSubject;
        }

        public static int getNegativeColor(RateAppDialogBuilder builder) {
            return builder.negativeColor;
        }
    }
}
