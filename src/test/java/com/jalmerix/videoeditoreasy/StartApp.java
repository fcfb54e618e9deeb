/*
 * Not a check but a picture. FirstActivity is built through its full setup and made visible so its
 * views get a size. Its decor view is then drawn into a bitmap and written as a PNG under the
 * Maven basedir. The NATIVE graphics mode makes the Canvas produce real pixels.
 */
package com.jalmerix.videoeditoreasy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalmerix.videoeditoreasy.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the launcher in the host and draws its screen to target/start/FirstActivity.png.
 * Run with `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // visible() attaches the window so the decor is laid out; at zero width or height,
        // Bitmap.createBitmap would throw.
        FirstActivity menu = Robolectric.buildActivity(FirstActivity.class).setup().visible().get();
        View decor = menu.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Maven's surefire sets basedir; when the property is absent, File(null, child) takes the
        // path relative to the working directory.
        File out = new File(System.getProperty("basedir"), "target/start/FirstActivity.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
    }
}
