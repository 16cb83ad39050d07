/*
 * Holds one phone book contact as plain fields with a setter for each scalar. The three lists are
 * created empty, never replaced and returned by reference, so callers fill them through getPhones,
 * getShortPhones and getPhoneDeleted. The getters ending in Value give null-free copies for
 * display: names become empty strings, and getPhonesValue builds a new ordered set. No setter
 * calls a notify method, so bound views do not refresh on their own when a field changes.
 */
package app.chat2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One phone book contact: read from the device contacts (key, names, numbers) or from the chat
 * database's phone book rows (id, name, phone); selected marks it in the invite list.
 */
public class PhoneContact extends androidx.databinding.BaseObservable {
    private int id;
    private String key;
    private String firstName;
    private String lastName;
    private String phone;
    private boolean selected;
    /**
     * Final and handed out by getPhones itself, so adding to or clearing the returned list changes
     * this contact's numbers directly.
     */
    private final List<String> phones = new ArrayList<>();
    private final List<String> shortPhones = new ArrayList<>();
    private final List<Integer> phoneDeleted = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<String> getPhones() {
        return phones;
    }

    public List<String> getShortPhones() {
        return shortPhones;
    }

    public List<Integer> getPhoneDeleted() {
        return phoneDeleted;
    }

    public String getFirstNameValue() {
        // A null name gives an empty string, e.g. firstName null and lastName "Lee" read as "" and
        // "Lee".
        return firstName == null ? "" : firstName;
    }

    public String getLastNameValue() {
        return lastName == null ? "" : lastName;
    }

    public Set<String> getPhonesValue() {
        // A new LinkedHashSet on each call drops repeated numbers and keeps first-seen order, e.g.
        // [a, b, a] gives {a, b}; changing the set leaves phones untouched.
        return new LinkedHashSet<>(phones);
    }
}
