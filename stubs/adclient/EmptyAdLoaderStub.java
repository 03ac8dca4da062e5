// Stand-in for the Mobile Ads SDK's empty loader stub (not served) that FallbackAdLoader wraps.
package adclient;

public class EmptyAdLoaderStub {
}
