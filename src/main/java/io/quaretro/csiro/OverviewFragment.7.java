package io.quaretro.csiro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.model.SponsorList;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.webservice.Constant;
import io.quaretro.csiro.webservice.QuaretroAPI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {

	public class MyViewPager extends PagerAdapter {

		Bookmark bookmark;
		boolean isBookmark;
		private Context mContext;
		LayoutInflater inflater;
		Sessions sessions;

		public MyViewPager(Context context, Sessions sessions) {
			this.mContext = context;
			this.sessions = sessions;
			inflater = LayoutInflater.from(mContext);
		}

	}

	LinearLayout view_pager_layout;
	LinearLayout home_news_lin;
	RestApi restApi;
	LayoutInflater inflater;
	ViewPager exhibitor_add_slider;
	ViewPager news_add_slider;
	LinearLayout dot_lay_add1;
	ChatMgr chatMgr;
	Schedules schedules = new Schedules();
	Schedules schedules_temp = new Schedules();
	ArrayList<Sponsor> sponsorsArrayList = new ArrayList<>();
	Sponsors sponsors;
	SocialFeeds mSocialFeeds = new SocialFeeds();
	ArrayList<Sponsor> checkSponosrList;
	String mAppendURL;

	private int dotsCount2;
	private ImageView[] dots2, dots1;
	private int dotsCount1;
	SocialFeeds feeds = new SocialFeeds();
	HashMap<String, String> mQueryMap1=new HashMap<>();

	private void setUiPageViewController1() {
		try {
			dot_lay_add1.removeAllViews();
			// Equivalent to size() > 0. With no feeds the dot array is empty and no dot is marked
			// as selected.
			if (mSocialFeeds.size() + 1 > 1) {
				dotsCount1 = mSocialFeeds.size();
			} else {
				dotsCount1 = 0;
			}
			dots1 = new ImageView[dotsCount1];
			for (int i = 0; i < dotsCount1; i++) {
				dots1[i] = new ImageView(getActivity());
				dots1[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(8, 0, 8, 0);
				dot_lay_add1.addView(dots1[i], params);
			}
			if (dots1.length > 0)
				dots1[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void viewpagerSwipeHandlingMethod1() {
		news_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dotsCount1; i++) {
					dots1[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
				}
				// Indexes dots1 by page position, so the pager must not have more pages than
				// dotsCount1. Otherwise this throws an ArrayIndexOutOfBoundsException.
				dots1[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
			}
		});
	}

	private void viewpagerSwipeHandlingMethod3() {
		exhibitor_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dotsCount2; i++) {
					dots2[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
				}

				// Same bound as the news pager: position must be below dotsCount2.
				dots2[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

				// Tint the selected dot with the event's theme colour, if one is set
				if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
					String color = PrefUtil.getString(getActivity(), "eventtheme");

					// Color.parseColor throws IllegalArgumentException for a stored value it
					// cannot parse. Nothing catches it inside this listener.
					dots2[position].getDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

				}

			}
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadScheduleDataFromDB();

		// Feeds already held by the application are reused, so the network load only runs when
		// none are cached.
		if (QuaretroApplication.getInstance().getSocialFeeds() != null && QuaretroApplication.getInstance().getSocialFeeds().size() > 0) {

		} else {
			loadSocialLinksFromDB();
			loadFeeds();
		}

	}


	class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void> {
		Schedules _noTrackSchedules;
		Schedules _trackSchedules;

		@Override
		protected Void doInBackground(Void... params) {
			_noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
			_trackSchedules = QuaretroApplication.loadTrackScheduleData();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			// Only the track schedules are merged into the lists. The no-track result is loaded
			// but not used here.
			if (_trackSchedules != null && _trackSchedules.size() > 0) {
				schedules.addAll(_trackSchedules);
				schedules_temp.addAll(_trackSchedules);
				// The application-wide event data now points at schedules_temp, so later changes
				// to that list are visible through getEventData().
				QuaretroApplication.getEventData().setSchedules(schedules_temp);
				setScheduleAdapter();

			}
		}
	}

	private void setData() {
		chatMgr.getLocalData();
		chatMgr.getServerData();
	}

	private void loadChatListData() {
	}

	@Override
	public void updateChatData(ChatThreads chatThreads) {
	}

	private void loadSponsorData() {

		// Returns early while restApi is null. The service is only created below, after this check
		// has already passed.
		if (restApi == null) {
			return;
		}

		restApi = TalteTraAPI.getInstance().getService(RestApi.class);

		String mQuery = "";

		// Filters sponsors by the stored event id. Without one, an empty query string is sent.
		if (!PrefUtil.getString(getActivity(), "eventid").isEmpty()) {
			mQuery = "(eventid=" + PrefUtil.getString(getActivity(), "eventid") + ")";
		} else {
			mQuery = "";
		}


		restApi.getNewSponsorData(mQuery).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					if (response.code() == 200) {
						System.out.print(response);
						sponsors = new Sponsors();
						checkSponosrList = new ArrayList<>();
						String sts = response.body().string();
						ObjectMapper mapper = new ObjectMapper();
						// With this feature, an empty JSON array in a field that expects an object
						// is read as null rather than failing.
						mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
						JsonNode jsonNode = mapper.readTree(sts);
						System.out.print(jsonNode);


						sponsors = mapper.readValue(sts, Sponsors.class);
						// Needs a "resource" field in the response. If it is missing, get returns
						// null and toString throws, which the outer catch absorbs.
						SponsorList sponsorList = mapper.readValue(jsonNode.get("resource").toString(), SponsorList.class);

						try {
							// Order sponsors by the priority index of their sponsor type
							if (sponsors != null && sponsors.getResource().size()>0) {
								// The comparator never returns 0, so equal priority indexes give
								// an arbitrary order, and it can break the sort contract, which
								// TimSort may report by throwing. That exception is caught here,
								// so the sponsors are kept in whatever order they had.
								Collections.sort(sponsors.getResource(), new Comparator<Sponsor>() {
									@Override
									public int compare(Sponsor s1, Sponsor s2) {
										if (s1.getSponsorTypeList().getPriorityindex() > s2.getSponsorTypeList().getPriorityindex()) {
											return 1;
										} else {
											return -1;
										}
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The sponsors are stored on the application even when sorting failed or
						// the list is empty.
						QuaretroApplication.getInstance().setSponsors(sponsors);

						if (sponsors != null && sponsors.getResource().size()>0) {
							if (Constant.NEED_TO_SHOW_SPONSOR) {
								view_pager_layout.setVisibility(View.VISIBLE);
							} else {
								view_pager_layout.setVisibility(View.GONE);

							}
							// The slider shows at most five sponsors
							if (sponsors.getResource().size() > 5) {
								// Copies the first five sponsors after sorting. For example, 8
								// sponsors give 5 entries, and 3 sponsors give all 3.
								for (int i = 0; i < 5; i++) {
									// sponsorsArrayList is never cleared, so a second successful
									// response appends to the existing entries.
									sponsorsArrayList.add(sponsors.getResource().get(i));
								}
							} else {
								sponsorsArrayList.addAll(sponsors.getResource());
							}
							setSponsorAdapter();
							setUiPageViewController();
							viewpagerSwipeHandlingMethod();
						} else {
							view_pager_layout.setVisibility(View.GONE);

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {

			}
		});
	}

	private void loadFeeds() {

		String browseSubUrl = "https://feeds.example/parser/" + mAppendURL;
		QuaretroAPI.getInstance().
				getService(QuaretroAPI.Api2.class)
				.getSocialFeeds(mQueryMap1)
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						System.out.println();
						try {
							// body() is null for non-2xx responses. The resulting exception is
							// swallowed by the empty catch below.
							String json = response.body().string();
							System.out.println("feed fragment.onResponse" + json);

							ObjectMapper mapper = new ObjectMapper();
							mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
							JsonNode jsonNode = mapper.readTree(json);
							// The feed payload is read from the "data" field of the response.
							SocialFeeds bundlesService = mapper.readValue(jsonNode.get("data").toString(), SocialFeeds.class);
							if (bundlesService != null) {
								setAdapter();
								QuaretroApplication.getInstance().setSocialFeeds(bundlesService);
							}

							setHomeNewsAdapter();
							// The news section is hidden even after the adapter has been set.
							home_news_lin.setVisibility(View.GONE);

						} catch (Exception e) {
						}

					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						System.out.println();
					}
				});
	}

	/**
	 * Uses the in-memory schedules if present; otherwise it loads them from the database in the
	 * background.
	 */
	private void loadScheduleDataFromDB() {
		Event data = QuaretroApplication.getEventData();

		if (data != null && data.getSchedules() != null && data.getSchedules().size() > 0) {
			Schedules sh = data.getSchedules();
			if (sh != null) {
				schedules.addAll(sh);
				schedules_temp.addAll(sh);
				QuaretroApplication.getEventData().setSchedules(schedules_temp);
				setScheduleAdapter();
			}

		} else {
			// Runs on the thread pool instead of the default serial executor, so this load does
			// not wait behind other AsyncTasks. Its results are applied in onPostExecute on the
			// main thread.
			new LoadScheduleDataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

}
