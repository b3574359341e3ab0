/*
 * Shows one advert in a lazily loaded fragment. onCreateView inflates and caches the view once,
 * reads the advert from the fragment arguments and calls loadData. loadData runs only while both
 * the loaded and visibleToUser flags are set; it then shows the end image and toggles the type
 * layout. Button clicks dial the advert's phone, open a web or goods-detail screen, or request a
 * reward. The reward request is a RewardTask that reports back through the AdvertHandler in
 * handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.dalsatec.activity.GoodsDetailsActivity;
import net.dalsatec.activity.WebCoinsActivity;
import net.dalsatec.entity.DalsaTecAdvert;

public class AdvertFragment extends BaseLazyFragment
  implements View.OnClickListener
{
  ImageView scoreButton;
  private ImageView adImageView;
  private Bundle arguments;
  private DalsaTecAdvert advert;
  private ImageView phoneButton;
  private ImageView detailButton;
  LinearLayout typeLayout;
  private View rootView;
  private AdvertFragmentListener listener;
  /**
   * Created with this fragment so reward results can update its views; AdvertHandler reads
   * scoreButton and typeLayout directly, which is why those two fields are package-visible.
   */
  private Handler handler = new AdvertHandler(this);
  private ImageLoader imageLoader = ImageLoader.getInstance();

  @Override
  public void loadData()
  {
    if ((this.loaded) && (this.visibleToUser))
    {
      // A missing type is filled from the hosting activity's intent extras (arguments holds those,
      // not the fragment arguments). Bundle.getInt gives 0 when the key is absent, and type 0
      // hides the layout.
      if (this.advert.getType() == null)
        this.advert.setType(Integer.valueOf(this.arguments.getInt("type")));
      if (this.advert.getType().intValue() == 0)
        this.typeLayout.setVisibility(View.GONE);
      else
        this.typeLayout.setVisibility(View.VISIBLE);
      this.imageLoader.displayImage(this.advert.getAdEndimgurl(), this.adImageView);
    }
  }

  public void onClick(View v)
  {
    // The default branch returns at once, so only the score button's case falls out of the switch
    // to the reward request below.
    switch (v.getId())
    {
    default:
      return;
    case 2131296298:
      IntentUtil.dialPhone(getActivity(), this.advert.getAdTelphone());
      return;
    case 2131296300:
      // An address containing "http" opens the web screen with the whole advert; anything else is
      // read as a numeric goods id, and a value that does not parse is dropped without any
      // feedback.
      if (this.advert.getAdUrl().contains("http"))
      {
        Intent webIntent = new Intent(getActivity(), WebCoinsActivity.class);
        webIntent.putExtra("advert", this.advert);
        startActivity(webIntent);
        return;
      }
      try
      {
        Integer goodsId = Integer.valueOf(Integer.parseInt(this.advert.getAdUrl()));
        Intent detailIntent = new Intent(getActivity(), GoodsDetailsActivity.class);
        detailIntent.putExtra("goodsId", goodsId);
        detailIntent.putExtra("who", 0);
        detailIntent.setFlags(268435456);
        startActivity(detailIntent);
        return;
      }
      catch (Exception e)
      {
        return;
      }
    case 2131296302:
    }
    // The button stays disabled until the handler receives message 2; setting type to 0 makes the
    // next loadData hide the type layout.
    this.scoreButton.setEnabled(false);
    new RewardTask(getActivity(), this.handler, this.advert, Integer.valueOf(2)).execute(new String[] { "http://www.app-portal.example/appUserScoresAction/userAdvScoresAdd.do" });
    this.advert.setType(Integer.valueOf(0));
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The view is built once and reused on later calls, so the widgets and the advert survive view
    // recreation.
    if (this.rootView == null)
    {
      this.rootView = inflater.inflate(2130903042, container, false);
      this.adImageView = ((ImageView)this.rootView.findViewById(2131296275));
      this.phoneButton = ((ImageView)this.rootView.findViewById(2131296298));
      this.detailButton = ((ImageView)this.rootView.findViewById(2131296300));
      this.scoreButton = ((ImageView)this.rootView.findViewById(2131296302));
      this.typeLayout = ((LinearLayout)this.rootView.findViewById(2131296301));
      this.typeLayout.setVisibility(View.GONE);
      this.advert = ((DalsaTecAdvert)getArguments().get("advert"));
      this.phoneButton.setOnClickListener(this);
      this.detailButton.setOnClickListener(this);
      this.scoreButton.setOnClickListener(this);
      this.adImageView.setOnClickListener(this);
      this.arguments = getActivity().getIntent().getExtras();
      this.loaded = true;
      loadData();
    }
    // The cached view may still be attached to a previous container
    ViewGroup parent = (ViewGroup)this.rootView.getParent();
    if (parent != null)
      parent.removeView(this.rootView);
    return this.rootView;
  }

  public void setListener(AdvertFragmentListener listener)
  {
    this.listener = listener;
  }
}
