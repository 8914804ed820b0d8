// Stands in for cn.lightsky.infiniteindicator's page click listener (renamed n.a_2): told which page
// of an InfiniteIndicator was clicked.
package cn.lightsky.infiniteindicator.n;

public interface a_2 {
    /** onPageClick */
    void a(int position, b_2 page);
}
