/*
 * Stops the money list's pull-to-refresh and load-more indicators when run, after
 * MoneyListFragment posts it with a delay.
 */
package unnamed;

class RefreshRunnable
  implements Runnable
{
  final MoneyListFragment owner;

  RefreshRunnable(MoneyListFragment fragment)
  {
    this.owner = fragment;
  }

  public void run()
  {
    this.owner.listView.stopRefresh();
    this.owner.listView.stopLoadMore();
  }
}
