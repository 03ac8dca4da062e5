// Stand-in (not served) for the Mobile Ads SDK's placeholder loader under its short name
// (adclient.FallbackAdLoader in RecipeGridAdapter).
package j4;

public class x2_2 extends adclient.FallbackAdLoader {
    public x2_2(y2_2 stub) {
        super(stub);
    }
}
