// Stand-in for the share SDK framework's network helper that asyncview's LoaderThread constructs; it does nothing itself.
package m.framework.network;

public class NetworkHelper {
}
