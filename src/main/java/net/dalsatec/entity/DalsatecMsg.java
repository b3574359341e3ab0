package net.dalsatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ChatEntry;
import unnamed.ChatMessage2;

/**
 * Collects the text of chat messages for one ChatEntry. The list starts empty, so getMsgCount() is
 * 0 until addMessage is called.
 */
public class DalsatecMsg implements Serializable {
	private static final long serialVersionUID = -4260909675284202336L;
	private ArrayList<String> messages = new ArrayList<String>();

	public DalsatecMsg(){
		
	}
	public DalsatecMsg(ChatEntry entry){
		this.entry = entry;
	}
	public ChatEntry getEntry() {
		return entry;
	}

	public void setEntry(ChatEntry entry) {
		this.entry = entry;
	}

	private ChatEntry entry;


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
	 * Only getContent() is kept. A null message throws NullPointerException.
	 */
	public void addMessage(ChatMessage2 message2) {
		messages.add(message2.getContent());

	}

	public void clearMessage() {
		messages.clear();
	}
}
