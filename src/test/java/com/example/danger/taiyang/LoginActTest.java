package com.example.danger.taiyang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.example.danger.taiyang.ui.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    @Test
    public void firstRunShowsConsentDialog() {
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        System.out.println(((TextView) dialog.findViewById(R.id.tvContent)).getText());
    }
}
