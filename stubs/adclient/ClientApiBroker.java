// Stand-in for the Mobile Ads SDK's client-API broker (not served), handed to the ad-loader builder factory.
package adclient;

public class ClientApiBroker {
}
