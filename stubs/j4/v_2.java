// Stand-in (not served) for the Mobile Ads SDK's client-API holder under its short name (adclient.ClientApi in
// RecipeGridAdapter): f is the instance, b its broker.
package j4;

public class v_2 {
    public static final v_2 f = new v_2();
    public final t_2 b = new t_2();
}
