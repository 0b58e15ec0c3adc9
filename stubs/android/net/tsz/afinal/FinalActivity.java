// Stands in for afinal's FinalActivity (net.tsz.afinal): after setContentView it fills the @ViewInject fields
// and wires their clicks to the named public method(View).
package net.tsz.afinal;

import java.lang.reflect.Field;

import net.tsz.afinal.annotation.view.ViewInject;
import android.app.Activity;
import android.view.View;

public class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		injectViews();
	}

	private void injectViews() {
		try {
			// Superclasses below FinalActivity are also scanned; afinal's own FinalActivity reads
			// only the declared fields of the activity's class.
			for (Class<?> c = getClass(); c != FinalActivity.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					ViewInject inject = field.getAnnotation(ViewInject.class);
					if (inject == null) {
						continue;
					}
					View view = findViewById(inject.id());
					field.setAccessible(true);
					field.set(this, view);
					if (inject.click().length() > 0) {
						final String method = inject.click();
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									FinalActivity.this.getClass().getMethod(method, View.class).invoke(FinalActivity.this, v);
								} catch (Exception e) {
									throw new RuntimeException(e);
								}
							}
						});
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
