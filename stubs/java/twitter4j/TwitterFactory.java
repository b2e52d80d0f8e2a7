// Stand-in for the Twitter client library: makes the client of the stand-in sign-in service.
package twitter4j;

public class TwitterFactory {
	public Twitter getInstance() {
		return new Twitter();
	}
}
