// Stand-in for PermissionsDispatcher's NeedsPermission annotation (hotchemi 2.x, not served):
// names the permissions a method needs before it runs. Only a marker carrying the permission names.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
