// Stand-in for PermissionsDispatcher's RuntimePermissions annotation (hotchemi 2.x, not served):
// marks a class whose permission requests go through a generated-style dispatcher. Only a marker.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
