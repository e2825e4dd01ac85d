/*
 * Shows a splash screen for three seconds, sliding the image down and the ll view up into place,
 * then opens MainActivity.
 */
package solnolia.freevpn.ipchanger.vpnproxy.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import solnolia.freevpn.ipchanger.vpnproxy.R;

public class Splash extends AppCompatActivity {

    private void goToMainActivity() {
        Intent intent = new Intent(Splash.this, MainActivity.class);
        startActivity(intent);
        // Calling finish takes the splash off the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The keyframes step by 20 pixels from 200 away to 0, so both views end at their layout
        // positions.
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.imageView), "translationY", -200f, -180f, -160f, -140f, -120f, -100f, -80f, -60f, -40f, -20f, 0f);
        ObjectAnimator ll = ObjectAnimator.ofFloat(findViewById(R.id.ll), "translationY", 200f, 180f, 160f, 140f, 120f, 100f, 80f, 60f, 40f, 20f, 0f);
        animator.setDuration(3000);
        ll.setDuration(3000);
        animator.start();
        ll.start();

        // The 3000 ms delay matches the animation length, so navigation starts as the slide ends.
        new Handler().postDelayed(() -> {
            goToMainActivity();
        }, 3000);  //3 seconds
    }
}
