/*
 * Shows the device contacts in a list with pinned section headers and a side index bar. onCreate
 * finds the views, then loads the contacts with ContactLoader and passes them to ContactCheckTask
 * together with a handler built on ContactListHandler. populateMembersFor is the static entry
 * through which outside classes deliver the member list; it groups the members into sections and
 * installs the adapter. The static getters expose the list view and the section-to-row map to
 * helper classes.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.ContactMember;
import net.dalsatec.view.BladeView;
import net.dalsatec.view.PinnedHeaderListView;

import unnamed.ContactAdapter;
import unnamed.ContactCheckTask;
import unnamed.ContactListHandler;
import unnamed.ContactLoader;
import unnamed.ContactSelectionListener;

public class ContactActivity extends Activity implements View.OnClickListener {

	private PinnedHeaderListView memberListView;
	private BladeView indexBar;
	private Button backButton;

	private ContactAdapter adapter;

	private List<String> sectionKeys;
	private Map<String, List<ContactMember>> groupedMembers;
	private List<Integer> sectionPositions;
	/**
	 * Maps each section key to the row where that section's first member sits.
	 */
	private Map<String, Integer> sectionIndexMap;

	private Handler handler = new Handler(new ContactListHandler(this));

	public static PinnedHeaderListView getMemberListView(ContactActivity activity) {
		return activity.memberListView;
	}

	public static Map<String, Integer> getSectionIndexMap(ContactActivity activity) {
		return activity.sectionIndexMap;
	}

	public static void populateMembersFor(ContactActivity activity,
			List members) {
		activity.populateMembers(members);
	}

	private void populateMembers(List<ContactMember> memberList) {
		sectionKeys = new ArrayList<String>();
		groupedMembers = new HashMap<String, List<ContactMember>>();
		sectionPositions = new ArrayList<Integer>();
		sectionIndexMap = new HashMap<String, Integer>();

		for (ContactMember member : memberList) {

			String combinedName = member.getSortKey();
			// Keys matching the letter pattern are grouped by the whole key, not by its first
			// letter, so each distinct key forms its own section.
			if (combinedName.matches("^[a-z,A-Z].*$")) {

				if (sectionKeys.contains(combinedName)) {
					groupedMembers.get(combinedName).add(member);
				} else {

					sectionKeys.add(combinedName);

					List<ContactMember> members = new ArrayList<ContactMember>();
					members.add(member);
					groupedMembers.put(combinedName, members);
				}
			} else {
				// Keys not starting with a letter go into the "#" section
				if (sectionKeys.contains("#")) {
					groupedMembers.get("#").add(member);
				} else {
					sectionKeys.add("#");
					List<ContactMember> members = new ArrayList<ContactMember>();
					members.add(member);
					groupedMembers.put("#", members);
				}
			}
		}

		// Sorted in String order, so "#" (code 35) comes before any letter.
		Collections.sort(sectionKeys);

		// Positions add up the section sizes in sorted order, so sections "#" with 1 member, A
		// with 2 and B with 3 start at rows 0, 1 and 3. These match the list rows only when
		// memberList arrives in the same order, because the adapter receives memberList as given.
		int position = 0;
		for (int i = 0; i < sectionKeys.size(); i++) {
			sectionIndexMap.put(sectionKeys.get(i), position);
			sectionPositions.add(position);
			position += groupedMembers.get(sectionKeys.get(i)).size();
		}

		adapter = new ContactAdapter(this, memberList, sectionKeys,
				sectionPositions);

		memberListView.setAdapter(adapter);
		memberListView.setOnScrollListener(adapter);

		// The header is inflated against the list without being attached to it, so the list can
		// draw it pinned at the top.
		View header = LayoutInflater.from(this).inflate(R.layout.list_group_item, memberListView, false);
		memberListView.setPinnedHeaderView(header);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);

		initViews();
		loadContacts();
	}

	private void loadContacts() {
		// ContactLoader.loadContacts runs on the calling thread before the task starts, and
		// results come back through handler.
		new ContactCheckTask(this, handler, ContactLoader.loadContacts(this)).execute(new Void[0]);
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.activity_btn_back);

		memberListView = (PinnedHeaderListView) findViewById(R.id.contact_list_lv_content);
		indexBar = (BladeView) findViewById(R.id.contact_list_bv_index);
		indexBar.setOnItemClickListener(new ContactSelectionListener(this));

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_btn_back:
			finish();
			break;
		}
	}

}
