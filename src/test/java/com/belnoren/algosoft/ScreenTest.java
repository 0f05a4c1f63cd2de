package com.belnoren.algosoft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.destinationtech.R;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the tests that drive the screens opened from Home: open, wait, read, confirm. */
public abstract class ScreenTest extends AppTest {

    /** Opens a screen from Home's drawer and waits for its first load. */
    static IntermediateActivity drawer(HomeActivity home, int item) throws Exception {
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(item).performClick();
        return settle(next(home, IntermediateActivity.class));
    }

    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle(activity);
    }

    /** Answers the alert dialog on screen with its positive button. */
    static void confirm(Activity activity) throws Exception {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(activity);
    }

    /** Lays the window out on a large screen and returns every text it shows, each followed by "|". */
    static String shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 4000, 4000);
        return text(root);
    }

    static String text(View view) {
        if (view instanceof TextView && !(view instanceof Button) && view.getVisibility() == View.VISIBLE) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The first view under root whose own text or whose children's texts contain the given text. */
    static View find(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return root instanceof TextView && ((TextView) root).getText().toString().contains(text) ? root : null;
    }
}
