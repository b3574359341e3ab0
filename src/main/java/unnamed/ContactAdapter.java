/*
 * Binds an alphabetized contact list split into sections, where sectionTitles holds each section's
 * letter and sectionPositions holds the list index of its first contact, both in the same order.
 * getSectionForPosition and getPositionForSection convert between item positions and section
 * indexes; getView uses them to show a letter header on the first row of each section, and
 * mapIndex and bindItem use them to drive the pinned header as the list scrolls. onScroll passes
 * the first visible row to a PinnedHeaderListView, which calls back into mapIndex and bindItem.
 * Each row's name gets a ContactInviteListener for its contact.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import net.dalsatec.entity.ContactMember;
import net.dalsatec.view.PinnedHeaderListView;

/**
 * 通信录的适配器
 * <p>
 * 实现ScrollerCallback的接口，用来控制列表的固定标题
 */
public class ContactAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		SectionIndexer, ScrollerCallback {

	private LayoutInflater inflater;
	Context context;
	private List<ContactMember> contacts;
	private List<String> sectionTitles;
	private List<Integer> sectionPositions;
	
	/**
	 * -1 means no position is recorded; mapIndex clears it back to -1 each time it passes its
	 * early checks.
	 */
	private int pinnedPosition=-1;
	
	public ContactAdapter(Context context, List<ContactMember> contacts,List<String> sectionTitles,List<Integer> sectionPositions) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.contacts=contacts;
		this.sectionTitles=sectionTitles;
		this.sectionPositions=sectionPositions;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionIndex=getSectionForPosition(position);  //此item所属的组（区间）index
		
		final ContactViewHolder holder;
		if(convertView == null){
			convertView=inflater.inflate(R.layout.item_contact, null);
			holder=new ContactViewHolder();
			holder.headerLayout=(LinearLayout) convertView.findViewById(R.id.header_layout);
			holder.letter=(TextView) convertView.findViewById(R.id.letter);
			holder.name=(TextView) convertView.findViewById(R.id.contact_name);
			convertView.setTag(holder);
		}else{
			holder=(ContactViewHolder)convertView.getTag();
			// Only registered users get the trailing drawable below, so a recycled row drops the
			// one its previous contact may have had.
			holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		if(getPositionForSection(sectionIndex)==position){ //在区间的头部
			holder.headerLayout.setVisibility(View.VISIBLE);
			holder.letter.setText(sectionTitles.get(sectionIndex));
		}else{
			holder.headerLayout.setVisibility(View.GONE);
		}
		holder.name.setText(contacts.get(position).getContact_name());
		if(contacts.get(position).isDalsatecUser()){
			holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.done, 0);
		}
		// A new listener is created on every bind, so a recycled row always invites the contact it
		// now shows.
		holder.name.setOnClickListener(new ContactInviteListener(this,contacts.get(position)));
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView gets header updates; with any other list view scrolling does
		// nothing here.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
		}
	}

	/**
	 * 通过listview的中某个item的position映射到头部标题的显示状态
	 * <p>
	 * 0：不显示；1：显示；2：被下一组的标题顶上去
	 */
	@Override
	public int mapIndex(int position) {
		// Negative positions, as before the first row, never show the pinned header.
		if (position < 0) {
			return 0;
		}
		//pinnedPosition有值，表示头部的title已经印射到了position位置上，不能再显示了（防止重叠显示）
		if (pinnedPosition != -1 && pinnedPosition == position) {
			return 0;
		}
		
		pinnedPosition = -1;
		
		// With section starts [0, 3, 7], position 2 lies in section 0, whose next section starts
		// at 3.
		int nextSectionPosition= getPositionForSection(getSectionForPosition(position)+1);

		// The last row of a section reports 2 so the next section's header pushes the pinned one
		// up; in the last section the next start is -1, so its rows report 1.
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}

		return 1;
	}

	/**
	 * 绑定头部
	 */
	@Override
	public void bindItem(View v, int position, int mode) {
		
		// An empty list has no section to look up, so the header is left unchanged.
		if (getCount() > 0) {
			int section = getSectionForPosition(position);			
			// Relies on getSectionForPosition finding a section; a position before the first
			// section start would give -1 here.
			String title = (String)getSections()[section];
			((TextView)v.findViewById(R.id.pinned_letter)).setText(title);
		}
	}

	@Override
	public Object[] getSections() {
		return sectionTitles.toArray();
	}

	@Override
	public int getPositionForSection(int index) {
		// Out-of-range section indexes give -1, which callers read as "no such section", as
		// mapIndex does past the last section.
		if(index<0||index>=this.sectionTitles.size()){
			return -1;
		}else{
			return sectionPositions.get(index);
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		if(position<0||position>=getCount()){
			return -1;
		}
		// sectionPositions must be in ascending order, since a binary search over it assumes
		// sorted input.
		int sectionIndex=Arrays.binarySearch(sectionPositions.toArray(), position);
		//如果存在在sections中，则sectionIndex必不小于0.否则，返回的是一个负数（插入点，标识的是比此position大的最小sectionPositions的序号）
		if(sectionIndex<0){
			// A miss returns -(insertion point) - 1, so subtracting one more than the insertion
			// point gives the section before it: with starts [0, 3, 7], position 5 yields -3 and
			// then 1, the section starting at 3.
			sectionIndex=-sectionIndex-2;
		}
		return sectionIndex;
	}

}
