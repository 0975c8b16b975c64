package reflect.access;

import com.google.gson.internal.n_2;

import java.lang.reflect.AccessibleObject;

/**
 * AccessibleObject オーバーライダー。
 */
public abstract class AccessibleObjectOverrider {

    /**
     * AccessibleObjectOverrider の現在インスタンス。
     */
    public static final AccessibleObjectOverrider instance =
            n_2.a < 9 ? new LegacyOverrider() : new ModernOverrider();

    /**
     * 与えられた AccessibleObject をアクセス可能に変更する。
     *
     * @param object AccessibleObject を継承するクラスオブジェクト
     */
    public abstract void makeAccessible(AccessibleObject object);
}
