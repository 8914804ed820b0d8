// Stands in for cn.lightsky.infiniteindicator's page (renamed n.b_2): one page of an
// InfiniteIndicator, with its title, the data it shows (field a) and its click listener.
package cn.lightsky.infiniteindicator.n;

public class b_2 {
    public String title;
    /** The data the page shows. */
    public Object a;
    public a_2 listener;

    public b_2(String title, Object data, a_2 listener) {
        this.title = title;
        this.a = data;
        this.listener = listener;
    }
}
