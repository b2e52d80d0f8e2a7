/*
 * Reads a contact's e-mail addresses and phone numbers through a ContentResolver, and builds the
 * intent that lets the user pick a contact. One shared instance comes from getAPI. setCr must be
 * called on it before either query, because both queries read through the stored resolver.
 */
package com.zenvevia.amp.lib.map.gps_map.share;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the e-mail addresses and phone numbers of the device's contacts.
 */
public class ContactAPI {

    public static class Email {
        private final String address;

        public Email(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class Phone {
        private final String number;

        public Phone(String number) {
            this.number = number;
        }

        public String getNumber() {
            return number;
        }
    }

    /**
     * The single shared instance, created on the first getAPI call.
     */
    private static ContactAPI api;
    /**
     * Stays null until setCr is called; the query methods use it without a check.
     */
    private ContentResolver cr;

    public static ContactAPI getAPI() {
        if (api == null) {
            api = new ContactAPI();
        }
        return api;
    }

    public void setCr(ContentResolver cr) {
        this.cr = cr;
    }

    /**
     * Lets the user pick a contact; the result's data is the contact's Uri.
     */
    public Intent getContactIntent() {
        return new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
    }

    public List<Email> getEmailAddresses(String contactId) {
        List<Email> emails = new ArrayList<Email>();
        // Selects only the ADDRESS column for rows whose CONTACT_ID equals contactId. The id is
        // passed as a selection argument, not joined into the SQL text.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Email.ADDRESS},
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] {contactId}, null);
        // A null cursor yields an empty list. Each row adds one Email, and column 0 is the only
        // projected column.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                emails.add(new Email(cursor.getString(0)));
            }
            cursor.close();
        }
        return emails;
    }

    public List<Phone> getPhoneNumbers(String contactId) {
        List<Phone> numbers = new ArrayList<Phone>();
        // Follows the same pattern as getEmailAddresses, on the phone table's NUMBER column.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] {contactId}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                numbers.add(new Phone(cursor.getString(0)));
            }
            cursor.close();
        }
        return numbers;
    }
}
