// Stand-in for the Flutter engine (not served): an activity that makes an engine, lets the
// subclass configure it, attaches the plugins and shows the platform views in a plain frame.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private FrameLayout flutterView;

    /**
     * Builds a plain intent for this class with no extras, unlike Flutter's, whose default intent
     * goes through the new-engine builder and adds extras such as the initial route and background
     * mode.
     */
    public static Intent createDefaultIntent(Context launchContext) {
        return new Intent(launchContext, FlutterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        flutterView = new FrameLayout(this);
        setContentView(flutterView);
        configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().attachToActivity(this);
    }

    /** As the engine does: the generated registrant adds the app's plugins. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // A registrant that cannot be found or invoked throws here, unlike Flutter, which logs the
        // failure and goes on without the plugins.
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class).invoke(null, flutterEngine);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** Shows a platform view the Dart side created. */
    public void addPlatformView(View view) {
        flutterView.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (flutterEngine.getPlugins().getActivityPluginBinding() != null) {
            flutterEngine.getPlugins().getActivityPluginBinding().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine.getPlugins().getActivityPluginBinding() != null) {
            flutterEngine.getPlugins().getActivityPluginBinding().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (flutterEngine.getPlugins().getActivityPluginBinding() != null) {
            flutterEngine.getPlugins().getActivityPluginBinding().onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flutterEngine.getPlugins().detachFromActivity();
        flutterEngine.destroy();
    }
}
