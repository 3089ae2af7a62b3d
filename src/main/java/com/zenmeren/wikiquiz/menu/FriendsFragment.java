/*
 * Shows a themed, searchable list of friends loaded from a web service or, once setChatFriendsList
 * has run, a fixed list of chat participants under a chat header. onCreateView builds the views
 * and at once calls launchGetFriendsService with no filter. That method either copies the preset
 * participants into friends or sends a FriendsRequest, whose answer comes back through
 * onCallObtained or onError. Both callbacks post to the Handler created in onCreateView, update
 * friends and call refreshData or show a dialog. refreshData binds friends to the FriendsAdapter
 * and switches between the list and the no-results text.
 */
package com.zenmeren.wikiquiz.menu;

import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.adapters.FriendsAdapter;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.list.IListable;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.friends.FriendsParser;
import com.zenmeren.wikiquiz.webservices.services.friends.FriendsRequest;
import com.zenmeren.wikiquiz.webservices.services.friends.FriendsResponse;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * FriendsFragment
 * if we have Chat info, the header view is shown too (see onCreateView) and the list shows the chat participants
 */
public class FriendsFragment extends NameFragment implements IServiceResponse, IListable {

	public static final int REQUEST_CODE_LAUNCH_INTENT = 4829;

	/**
	 * Created in onCreateView on the UI thread; both service callbacks post their view work
	 * through it.
	 */
	private Handler mHandler;
	private RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;
	private FriendsAdapter mAdapter;

	private TextView tvSearchAction;
	private EditText etSearcher;
	private ViewGroup containerSearcher;
	private ViewGroup containerSearcherIn;
	private ImageView searchIcon;

	private TextView tvNoResults;
	/**
	 * Chat participants given to setChatFriendsList; when non-empty it replaces every service call
	 * and the search bar is hidden.
	 */
	private ArrayList<Parcelable> friendsList;

	/**
	 * Set by each request: true when no filter was sent, so onCallObtained also overwrites
	 * allFriends with that result.
	 */
	private boolean retrieveAllFriends;

	/**
	 * Rows currently shown; each load clears and refills this same list, which refreshData passes
	 * to the adapter.
	 */
	private List<User> friends;
	/**
	 * Result of the latest unfiltered load; filtered searches leave it as it was.
	 */
	private List<User> allFriends;
	private boolean isChatUserList;
	private String chatName;
	private String chatIcon;
	private int participantsNumber;
	private int chatColor;

	/**
	 * limit and offset are read once per instance and sent unchanged with every request, so this
	 * class never asks for a later page.
	 */
	final int limit = WikiQuizApplication.getCurrent().getResources().getInteger(R.integer.default_limit);
	final int offset = WikiQuizApplication.getCurrent().getResources().getInteger(R.integer.default_offset);

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run first: the code below reads rootView, which this class never assigns.
		super.onCreateView(inflater, container, savedInstanceState);

		final Theme theme = Theme.getCurrent();

		this.mHandler = new Handler();

		// Recreated on each view creation, so earlier results do not carry over to a new view.
		friends = new ArrayList<>();
		allFriends = new ArrayList<>();

		// Only true after setChatFriendsList; without it the chat header keeps the visibility set
		// by the layout.
		if (isChatUserList) {
			// Header
			View header = rootView.findViewById(R.id.header_activity_chat);
			header.setBackgroundColor(chatColor);

			ImageView commentImg = (ImageView) rootView.findViewById(R.id.img_header_chat_ico_comment);
			commentImg.setColorFilter(new PorterDuffColorFilter(theme.getTextColorInt(), PorterDuff.Mode.SRC_IN));

			ImageView profileImg = (ImageView) rootView.findViewById(R.id.img_header_chat_ico_profile);
			profileImg.setColorFilter(new PorterDuffColorFilter(theme.getTextColorInt(), PorterDuff.Mode.SRC_IN));
			profileImg.setImageDrawable(this.getResources().getDrawable(R.drawable.ico_chat_profile_group_on));

			header.setVisibility(View.VISIBLE);

			ImageView backButton = (ImageView) rootView.findViewById(R.id.iv_header_chat_arrow_back);
			backButton.setColorFilter(new PorterDuffColorFilter(theme.getTextColorInt(), PorterDuff.Mode.SRC_IN));
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getActivity().finish();
				}
			});

			commentImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finishes with result code 4752 so the caller can tell the comment icon was
					// used, replacing the default exit animation with a fade.
					getActivity().setResult(4752);
					getActivity().finish();
					getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

				}
			});

			// Subtitle
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("chat_message_receive_intent_action");

			TextView chatTitle = (TextView) rootView.findViewById(R.id.tv_header_chat_title);
			chatTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
			chatTitle.setTextColor(theme.getTextColorInt());
			// Blank or JSON-empty chat names show as an empty title.
			chatTitle.setText(!StringUtils.isJSONEmpty(chatName) ? chatName : "");

			TextView chatSubtitle = (TextView) rootView.findViewById(R.id.tv_header_chat_subtitle);
			// The translated text is formatted with participantsNumber and wrapped in parentheses.
			String participantes = "(" + String.format(I18nUtils.getTranslatedResource(R.string.TR_PARTICIPANTES), participantsNumber) + ")";
			chatSubtitle.setText(participantes);
			if (chatSubtitle.getText().toString().length() == 0) {
				chatSubtitle.setVisibility(View.GONE);
			}
			chatSubtitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
			chatSubtitle.setTextColor(theme.getTextColorInt());

			// icon
			CircularImageView iconImage = (CircularImageView) rootView.findViewById(R.id.civ_header_chat_avatar);
			// A chat icon URL is loaded directly; without one the theme's group icon is used, with
			// a placeholder while it loads.
			if (!StringUtils.isJSONEmpty(chatIcon)) {
				Glide.with(getContext()).load(chatIcon).asBitmap().into(iconImage);
			} else {
				Glide.with(getContext()).load(Theme.getCurrent().getGroupIcon()).asBitmap().placeholder(R.drawable.ic_placeholder).into(iconImage);
			}
			iconImage.setBorderWidth(0);

		}

		this.mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_fragment_friends);

		this.tvNoResults = (TextView) rootView.findViewById(R.id.tv_no_results);
		this.tvNoResults.setTypeface(FontManager.getInstance().getRobotoRegular());
		this.tvNoResults.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_RESULTS_FOUND));

		this.mRecyclerView.setHasFixedSize(true);
		this.mRecyclerView.setBackgroundColor(theme.getColor3Int());
		this.mLayoutManager = new LinearLayoutManager(getActivity());
		this.mRecyclerView.setLayoutManager(mLayoutManager);

		this.containerSearcher = (ViewGroup) rootView.findViewById(R.id.container_friends_searcher);
		// Searching has no effect in chat mode, because launchGetFriendsService uses the preset
		// list whatever the filter, so the search bar is hidden.
		if (friendsList != null && friendsList.size() != 0) {
			containerSearcher.setVisibility(View.GONE);
		}
		this.containerSearcher.setBackgroundColor(theme.getColor3Int());
		this.containerSearcherIn = (ViewGroup) rootView.findViewById(R.id.container_searcher_in);

		this.searchIcon = (ImageView) rootView.findViewById(R.id.fragment_search_icon);
		this.searchIcon.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorTextGray), PorterDuff.Mode.SRC_IN));
		// Does nothing at first; after a filtered result onCallObtained replaces it with a
		// clear-search action.
		this.searchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		this.etSearcher = (EditText) rootView.findViewById(R.id.et_search);
		this.etSearcher.setHint(I18nUtils.getTranslatedResource(R.string.TR_BUSCAR_AMIGOS));
		this.etSearcher.setTextColor(getContext().getResources().getColor(R.color.colorTextGray));
		this.etSearcher.setTypeface(FontManager.getInstance().getRobotoItalic());
		this.etSearcher.setHintTextColor(getContext().getResources().getColor(R.color.colorTextGray));
		DrawableUtils.tintFocusedModeEditText(etSearcher, getContext().getResources().getColor(R.color.colorTextGray), getContext().getResources().getColor(R.color.colorTextGray));
		etSearcher.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Reacting only to ACTION_DOWN keeps one Enter press from searching twice; a blank
				// query returns false so the key gets default handling.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					if (!StringUtils.isEmpty(FriendsFragment.this.etSearcher.getText().toString().trim())) {
						GenericUtils.forceKeyboardClose(getActivity(), FriendsFragment.this.etSearcher);
						launchGetFriendsService(LoginUtils.getInstance().getWorldToken(), FriendsFragment.this.etSearcher.getText().toString().trim());
						return true;
					}
				}
				return false;
			}
		});

		this.tvSearchAction = (TextView) rootView.findViewById(R.id.tv_search);
		this.tvSearchAction.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(theme.getColor1Int(), 10, 300));
		this.tvSearchAction.setText(I18nUtils.getTranslatedResource(R.string.TR_BUSCAR));
		this.tvSearchAction.setTextColor(theme.getTextColorInt());
		this.tvSearchAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same path as pressing Enter; a blank query does nothing, and clearing a search
				// is done through the cross icon instead.
				if (!StringUtils.isEmpty(FriendsFragment.this.etSearcher.getText().toString().trim())) {
					GenericUtils.forceKeyboardClose(getActivity(), FriendsFragment.this.etSearcher);
					launchGetFriendsService(LoginUtils.getInstance().getWorldToken(), StringUtils.getStringNullSafe(FriendsFragment.this.etSearcher.getText().toString().trim()));
				}
			}
		});

		// First load: unfiltered, or the chat participants when they were preset.
		launchGetFriendsService(LoginUtils.getInstance().getWorldToken(), null);

		return rootView;
	}

	@Override
	public int getResourceLayout() {
		return R.layout.fragment_friends;
	}

	/**
	 * The preset list wins over any filter. Otherwise a null or blank filter, for example "  "
	 * which trims to length 0, sends an unfiltered request, and any other text is sent as the
	 * search term.
	 */
	private void launchGetFriendsService(String worldToken, String searchFilter) {
		if (friendsList != null && friendsList.size() != 0) {
			this.friends.clear();
			for (Parcelable parcelableIterator : friendsList) {
				// Every element must be a User, or this cast throws ClassCastException.
				friends.add((User) parcelableIterator);
			}
			this.refreshData();
		} else {
			// Hidden again in onCallObtained or onError.
			showProgress();
			FriendsRequest friendsRequest;

			if (searchFilter == null || searchFilter.trim().length() == 0) {
				retrieveAllFriends = true;
				friendsRequest = new FriendsRequest(worldToken, limit, offset);
			} else {
				retrieveAllFriends = false;
				friendsRequest = new FriendsRequest(worldToken, limit, offset, searchFilter);
			}

			launchService(friendsRequest, new FriendsParser(), this);
		}
	}

	@Override
	public void onCallObtained(final String idCall, final BaseResponse response) {
		// If the superclass handling throws, the response is dropped and none of the view updates
		// below run.
		try {
			super.onCallObtained(idCall, response);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Service results may arrive off the UI thread, so all view changes are posted to
		// mHandler.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				dismissProgress();
				// Checked in order: maintenance, version error, success, then generic error. The
				// first two need a context; without one they fall through to the later branches.
				if (response != null && response.isAppInMaintenance() && getContext() != null) {
					LogUtils.d("[FriendsFragment] appInMaintenance");
					DialogUtils.showDialogAppInMainteinance(getContext());
				} else if (response != null && response.isVersionError() && getContext() != null) {
					LogUtils.d("[FriendsFragment] received version_error: ", Boolean.toString(response.isVersionError()));
					DialogUtils.showDialogUpdateApp(getContext());
				} else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
					// Only the "FRIENDS" call is handled; other ids leave the list unchanged.
					switch (idCall) {
						case "FRIENDS": {
							FriendsResponse userResponse = (FriendsResponse) response;
							friends.clear();
							friends.addAll(userResponse.getFriends());

							if (retrieveAllFriends) {
								allFriends.clear();
								allFriends.addAll(userResponse.getFriends());
							}

							// Text in the box means this was a filtered result, so the search icon
							// turns into a cross that empties the box and reloads everything.
							if (etSearcher.getText().toString().trim().length() != 0) {
								searchIcon.setImageResource(R.drawable.ic_cross);
								searchIcon.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										etSearcher.setText("");
										// An empty filter takes the unfiltered branch of
										// launchGetFriendsService.
										launchGetFriendsService(LoginUtils.getInstance().getWorldToken(), "");
										searchIcon.setImageResource(R.drawable.ico_search);
									}
								});
							}

							refreshData();
						}
						break;
					}
				} else {
					// Prefers the server's message and falls back to the translated error text.
					DialogUtils.showDialog(getActivity(), response != null && !StringUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_AMIGOS));
				}
			}
		});
	}

	@Override
	public void onError(final ServiceResponseError error) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				dismissProgress();
				// Same fallback as a failed response: the error's message, else the translated
				// error text.
				if (error != null && !StringUtils.isEmpty(error.getMessage())) {
					DialogUtils.showDialog(getActivity(), error.getMessage());
				} else {
					DialogUtils.showDialog(getActivity(), I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_AMIGOS));
				}
			}
		});
	}

	@Override
	public void refreshData() {
		System.out.println("Refresh data");
		// Reuses the adapter already attached, creating it on the first refresh with the chat-mode
		// flag.
		this.mAdapter = (FriendsAdapter) this.mRecyclerView.getAdapter();
		if (this.mAdapter == null) {
			this.mAdapter = new FriendsAdapter(getActivity(), isChatUserList);
			this.mRecyclerView.setAdapter(mAdapter);
		}

		if (this.friends != null) {
			this.mAdapter.setFriends(this.friends);
		}

		// The adapter is rebuilt from the list and then notified, so every row is redrawn.
		this.mAdapter.populateAdapter();
		this.mAdapter.notifyDataSetChanged();

		// No-results shows only for an empty list with a query typed; an empty unfiltered load
		// shows an empty list instead.
		if (this.friends.size() <= 0 && etSearcher.getText().toString().trim().length() > 0) {
			tvNoResults.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
		} else {
			tvNoResults.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sent on every resume, not once per creation.
		TrackerManager.getInstance().trackEvent("MENU_ACCESS", "FRIENDS", "");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Keeps the keyboard closed when the fragment starts, even if the search field has focus.
		GenericUtils.forceKeyboardClose(getActivity(), etSearcher);
	}

	@Override
	public String getName() {
		return I18nUtils.getTranslatedResource(R.string.TR_AMIGOS);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Closes the keyboard when the fragment stops being the visible menu page; getActivity is
		// null once detached.
		if (!menuVisible && getActivity() != null) {
			GenericUtils.forceKeyboardClose(getActivity());
		}
	}

	/**
	 * Must be called before onCreateView for the header and the preset list to take effect. The
	 * list is copied into a new ArrayList, so later changes to the caller's list are not seen,
	 * although the User objects are shared. A null list makes addAll throw NullPointerException.
	 */
	public void setChatFriendsList(ArrayList<Parcelable> friendsList, String chatColor, String chatIcon, String chatName, int participantsNumber) {
		this.friendsList = new ArrayList<>();
		this.friendsList.addAll(friendsList);
		this.isChatUserList = true;
		this.chatColor = ColorUtils.parseColor(chatColor);
		this.chatIcon = chatIcon;
		this.chatName = chatName;
		this.participantsNumber = participantsNumber;
	}
}
