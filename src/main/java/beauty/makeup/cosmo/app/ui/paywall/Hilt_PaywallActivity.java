package beauty.makeup.cosmo.app.ui.paywall;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.f1_2;

import java.util.Map;

public abstract class Hilt_PaywallActivity extends AppCompatActivity implements dm.b_2 {
    public volatile bm.a_2 component;
    public bm.g_2 creationExtrasHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_PaywallActivity() {
        // Injection is tied to the context becoming available rather than done in onCreate.
        addOnContextAvailableListener(new PaywallInjectionListener(this));
    }

    public final bm.a_2 getComponent() {
        // This is double-checked locking on a volatile field. The component is built at most once,
        // even with concurrent callers.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new bm.a_2(this);
                }
            }
        }
        return this.component;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is only set up when the application implements the same interface as this
        // activity. Otherwise it stays null.
        if (getApplication() instanceof dm.b_2) {
            bm.g_2 holder = getComponent().b();
            this.creationExtrasHolder = holder;
            // The creation extras are only filled when empty, so existing ones are never replaced.
            if (holder.a == null) {
                holder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final Object e() {
        return getComponent().e();
    }

    @Override
    public final f1_2.b_2 getDefaultViewModelProviderFactory() {
        // The default factory is wrapped, not replaced. It goes to the new factory together with
        // the keys and the builder.
        f1_2.b_2 defaultFactory = super.getDefaultViewModelProviderFactory();
        am.a_2.c_2 factoryParts = ((am.a_2.a_3) n1.g_2.a(am.a_2.a_3.class, this)).a();
        zl.a_2 componentBuilder = factoryParts.b;
        Map viewModelKeys = factoryParts.a;
        return new am.b_2(viewModelKeys, defaultFactory, componentBuilder);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The holder is null when onCreate skipped setup, so the check avoids a null access.
        bm.g_2 creationExtrasHolder = this.creationExtrasHolder;
        if (creationExtrasHolder != null) {
            creationExtrasHolder.a = null;
        }
    }
}
