package cn.cydevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

import cn.cydevo.app.MyApplication;
import cn.cydevo.service.NIOService;

/**
 * The app's MyApplication as a phone hosts it. Robolectric runs no service by itself, so this host part
 * does what Android does: it creates NIOService and hands its binder to the app's bindService, and
 * runs each service that the app starts.
 */
public class HostApplication extends MyApplication {

	private final Map<String, Service> services = new HashMap<String, Service>();

	@Override
	public void onCreate() {
		Intent bind = new Intent(this, NIOService.class);
		ServiceController<NIOService> nio = Robolectric.buildService(NIOService.class, bind);
		shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(this, NIOService.class), nio.get().onBind(bind));
		services.put(NIOService.class.getName(), nio.get());
		super.onCreate();
		nio.create();
		runStartedServices();
	}

	/** Starts the activity that the app last asked to start, as Android would, and returns it resumed. */
	public Activity startNextActivity() {
		Intent intent = shadowOf(this).getNextStartedActivity();
		try {
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			runStartedServices();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Creates (once) and starts each service that the app asked to start since the last call, and
	 * destroys each that it asked to stop.
	 */
	public void runStartedServices() {
		Intent intent;
		while ((intent = shadowOf(this).getNextStoppedService()) != null) {
			Service service = services.remove(intent.getComponent().getClassName());
			if (service != null)
				service.onDestroy();
		}
		while ((intent = shadowOf(this).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			Service service = services.get(name);
			if (service == null) {
				try {
					service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				services.put(name, service);
			}
			service.onStartCommand(intent, 0, 1);
		}
	}
}
