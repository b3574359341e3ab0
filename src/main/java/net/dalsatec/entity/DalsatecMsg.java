package net.dalsatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.Message;

/**
 * Collects the text of chat messages for one RosterEntry. The list starts empty, so getMsgCount() is
 * 0 until addMessage is called.
 */
public class DalsatecMsg implements Serializable {
	private static final long serialVersionUID = -4260909675284202336L;
	private ArrayList<String> messages = new ArrayList<String>();

	public DalsatecMsg(){
		
	}
	public DalsatecMsg(RosterEntry entry){
		this.entry = entry;
	}
	public RosterEntry getEntry() {
		return entry;
	}

	public void setEntry(RosterEntry entry) {
		this.entry = entry;
	}

	private RosterEntry entry;


	public int getMsgCount() {
		return messages.size();

	}

	/**
	 * Returns the internal list itself, so changes made by the caller change getMsgCount().
	 */
	public ArrayList<String> getMessages() {
		return messages;
	}

	/**
	 * Only getBody() is kept. A null message throws NullPointerException.
	 */
	public void addMessage(Message message2) {
		messages.add(message2.getBody());

	}

	public void clearMessage() {
		messages.clear();
	}
}
