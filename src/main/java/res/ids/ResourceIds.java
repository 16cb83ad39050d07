/*
 * Three fixed int ids; as compile-time constants, they are inlined into the code that uses them.
 */
package res.ids;

final public class ResourceIds {
    public static final int FIRST_ID = 2131362211;
    public static final int SECOND_ID = 2131362623;
    public static final int THIRD_ID = 2131362803;
}
