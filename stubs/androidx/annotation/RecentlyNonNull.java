// Stand-in for the Android SDK's androidx.annotation.RecentlyNonNull (in the SDK's android.jar, which
// this build's android.jar lacks); a nullness marker only, used by the copied Play services code.
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.TYPE_USE})
public @interface RecentlyNonNull {
}
