/*
 * Searches a locally cached list of users by name, with no server call. onCreate copies the list
 * stored in Hawk under ContactListActivity's simple class name into allUsers, then runs initView,
 * which shows the results list through SearchResultAdapter. Each keyword from the search view
 * rebuilds results from allUsers. The nested adapter holds results by reference, so a single
 * notifyDataSetChanged refreshes the screen.
 */
package com.cyvoto.doctor.ui.friend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.cyvoto.doctor.widget.customview.EmptyDialogActionListener;
import com.orhanobut.hawk.Hawk;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchActivity extends BaseActivity{

    @BindView(R.id.search_listView)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_view)
    BNSearchView mSearchView;

    private List<UserInfo> results = new ArrayList<>();
    private SearchResultAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String query;

    /**
     * Full cached user list that the filter reads from; results holds only the current matches.
     */
    private List<UserInfo> allUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);

        // The key is the contact list screen's class name, so this reads whatever that screen
        // stored under it.
        ArrayList<UserInfo> cacheList = Hawk.get(ContactListActivity.class.getSimpleName());
        allUsers.addAll(cacheList);

        initView();
    }

    @Override
    public void initView() {

        adapter = new SearchResultAdapter(results);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        mSearchView.setSearchListener(new EmptyDialogActionListener() {
            @Override
            public void onSelected(String keyword) {
                // Results are cleared first, so an empty keyword leaves the list empty rather than
                // showing every user.
                results.clear();
                if (keyword.length() > 0) {
                    query = keyword;
                    for (int i = 0; i < allUsers.size(); i++) {
                        UserInfo user = allUsers.get(i);
                        // String.contains makes this a case-sensitive substring match: keyword
                        // "an" matches "Dan" but not "ANNA".
                        if (user.getName().contains(keyword)) {
                            results.add(user);
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBack() {
                finish();
            }
        });

    }

    public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        private ItemClickListener<UserInfo> clickListener;
        /**
         * Kept by reference to the activity's results list, so the filter's changes show after
         * notifyDataSetChanged without passing in a new list.
         */
        private List<UserInfo> users;

        public void setClickListener(ItemClickListener<UserInfo> clickListener) {
            this.clickListener = clickListener;
        }

        public SearchResultAdapter(List<UserInfo> users) {
            this.users = users;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Views are looked up once here and cached on the holder, so binding does not search
            // the layout each time.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
            ResultViewHolder holder = new ResultViewHolder(view);
            holder.avatarView = (SimpleDraweeView) view.findViewById(R.id.contact_item_img_avatar);
            holder.nameView = (TextView) view.findViewById(R.id.contact_item_tv_name);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof ResultViewHolder) {
                final UserInfo user = users.get(position);
                if (user != null) {
                    ResultViewHolder resultHolder = (ResultViewHolder) holder;
                    resultHolder.nameView.setText(user.getName());

                    resultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks are forwarded only when a listener has been set, with the
                            // position captured at bind time.
                            if (clickListener != null) {
                                clickListener.itemClick(v, user, position);
                            }
                        }
                    });

                    ImageLoader.setImage(user.getAvatar(), resultHolder.avatarView);

                }
            }
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        public class ResultViewHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView avatarView;
            TextView nameView;

            public ResultViewHolder(View itemView) {
                super(itemView);
            }
        }

    }

}
