package com.zenvevia.amp.lib.subscriptions;

import com.zenvevia.amp.lib.item.Item;

/**
 * A push topic: a child of the subscription management item. Its "subscriptiontype" extra
 * property says whether it is required, subscribed automatically, or optional (the default).
 */
public class Topic extends Item {
	private static final long serialVersionUID = 1L;

	/**
	 * The subscription management item whose children are the topics.
	 */
	public static int ROOT_ID = 0;

	private boolean checked;

	public Topic(Item item) {
		super(item);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * A missing type means optional. The value is trimmed and compared ignoring case, so "
	 * Required " counts as required.
	 */
	private String getSubscriptionType() {
		String type = getItemExtraProperty("subscriptiontype");
		return type == null ? "optional" : type.trim();
	}

	public boolean isRequired() {
		return getSubscriptionType().equalsIgnoreCase("required");
	}

	public boolean isAutoSubscribe() {
		return getSubscriptionType().equalsIgnoreCase("autosubscribe");
	}

	/**
	 * Any type other than required or autosubscribe, including unknown ones, is optional.
	 */
	public boolean isOptional() {
		return !isRequired() && !isAutoSubscribe();
	}

	public String print() {
		return "Topic[" + getId() + " " + getName() + " " + getSubscriptionType() + " checked=" + checked + "]";
	}

	@Override
	public String toString() {
		return getName();
	}
}
