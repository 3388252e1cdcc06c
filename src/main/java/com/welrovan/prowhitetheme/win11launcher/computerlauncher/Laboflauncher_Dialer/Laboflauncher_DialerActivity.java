/*
 * Builds the dialer screen in onCreate: a three-column key grid, the contact list with its index
 * bar, a search watcher and the call button. Contacts are read from the contacts provider into the
 * shared contacts list, either at once when READ_CONTACTS is already granted or after the
 * permission prompt succeeds. ContactAdapter reads that list directly, while ContactFilter copies
 * matches from it into ContactSearchAdapter's results and swaps which adapter the list view uses.
 * Both adapters must exist before loadContacts runs, since it notifies contactAdapter.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Dialer;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

/**
 * The dialer behind the "#Dialer" pseudo app: a dial pad that types into the dial input and a call
 * button, above the contact list with its alphabet index. Typing in the search field swaps the
 * list to the matching contacts and hides the index until the field is empty again. A tap on a
 * contact opens its card.
 */
public class Laboflauncher_DialerActivity extends AppCompatActivity {
    /**
     * Request code sent with the READ_CONTACTS prompt and checked again in
     * onRequestPermissionsResult, so only this request triggers a load.
     */
    public static final int REQUEST_CONTACTS = 1;
    public EditText dialInput;
    public EditText searchInput;
    public IndexFastScrollRecyclerView contactsList;
    public ContactAdapter contactAdapter;
    public ContactSearchAdapter searchAdapter;
    /**
     * Shared by loadContacts, which fills it, ContactAdapter, which binds from it by position, and
     * ContactFilter, which searches a copy of it.
     */
    public ArrayList<ContactEntry> contacts = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.laboflauncher_dialer_activity);
        dialInput = findViewById(R.id.dial_input);
        searchInput = findViewById(R.id.search_input);
        contactsList = findViewById(R.id.contacts_list);

        RecyclerView digitPad = findViewById(R.id.digit_pad);
        // Three columns turn the twelve keys into four rows: 1 2 3, 4 5 6, 7 8 9, * 0 #.
        digitPad.setLayoutManager(new GridLayoutManager(this, 3));
        // The order of this list decides which key each grid position shows, and the position is
        // what each key's click listener receives.
        digitPad.setAdapter(new DigitPadAdapter(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#")));

        // Both adapters are created here, before the permission check below, because loadContacts
        // calls notifyDataSetChanged on contactAdapter.
        contactAdapter = new ContactAdapter(this);
        searchAdapter = new ContactSearchAdapter(this);
        contactsList.setLayoutManager(new LinearLayoutManager(this));
        // The full list with its index bar is what shows until a search is typed.
        contactsList.setAdapter(contactAdapter);
        contactsList.setIndexBarVisibility(true);
        searchInput.addTextChangedListener(new DialerSearchWatcher(this));

        findViewById(R.id.call_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeCall();
            }
        });

        // When the permission is missing, the list stays empty until the prompt is answered; a
        // denial leaves it empty for this screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the prompt is cancelled, hence the length check; only
        // index 0 is read because a single permission was requested.
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    /**
     * Calls the typed number at once when CALL_PHONE is granted; otherwise the phone app opens with
     * the number filled in. An empty input does nothing.
     */
    public final void placeCall() {
        String number = dialInput.getText().toString();
        if (number.isEmpty()) {
            return;
        }
        // fromParts encodes '#' and '*', which a plain "tel:" string would cut off.
        Uri uri = Uri.fromParts("tel", number, null);
        Intent intent;
        // ACTION_CALL dials without asking and needs CALL_PHONE; ACTION_DIAL only opens the dialer
        // with the number filled in and needs no permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(Intent.ACTION_CALL, uri);
        } else {
            intent = new Intent(Intent.ACTION_DIAL, uri);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every contact with a name, sorted by name, into contacts.
     */
    public final void loadContacts() {
        // Clearing first makes a repeated call replace the list instead of appending duplicates.
        contacts.clear();
        // Column order in the projection is id, name, thumbnail, matching indexes 0, 1 and 2
        // below; sorting with COLLATE NOCASE puts "alice", "Bob", "carol" in that order instead of
        // putting "Bob" first.
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI},
                null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC");
        // A null cursor leaves the list empty, but the adapter is still notified below.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactEntry entry = new ContactEntry();
                entry.id = cursor.getLong(0);
                entry.name = cursor.getString(1);
                entry.photoUri = cursor.getString(2);
                // Contacts with a null or empty name are skipped, so getSections can take the
                // first character and the filter can lower-case each name without failing.
                if (entry.name != null && !entry.name.isEmpty()) {
                    contacts.add(entry);
                }
            }
            cursor.close();
        }
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * All contacts, one row each, with one index section per first letter.
     */
    public final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> implements SectionIndexer {
        /**
         * The enclosing activity, used by the click listener as the context that opens the contact
         * card.
         */
        public final Laboflauncher_DialerActivity owner = Laboflauncher_DialerActivity.this;
        /**
         * Used for Glide requests and, in the photo target, for the resources needed to build the
         * round drawable.
         */
        public final Context context;
        /**
         * Rebuilt by every getSections call; getPositionForSection indexes into it, so the index
         * bar must ask for sections first.
         */
        public ArrayList<Integer> sectionPositions = new ArrayList<>();

        public ContactAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.laboflauncher_dialer_contact_single, parent, false));
        }

        @Override
        public void onBindViewHolder(ContactViewHolder holder, int position) {
            ContactEntry entry = contacts.get(position);
            holder.nameView.setText(entry.name);
            // A photo Uri is loaded as a bitmap into the row's target, which rounds it; without
            // one, any pending Glide request on this recycled view is cleared so an earlier
            // contact's photo cannot arrive later, then the default icon is set.
            if (entry.photoUri != null) {
                Glide.with(context).asBitmap().load(entry.photoUri).into(new DialerContactPhotoTarget(this, holder.photoView, holder));
            } else {
                Glide.with(context).clear(holder.photoView);
                holder.photoView.setImageResource(R.drawable.dialer_contact_icon);
            }
            // A new listener on every bind, so a recycled row always opens the contact it
            // currently shows.
            holder.itemView.setOnClickListener(new DialerContactClickListener(this, entry));
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        @Override
        public Object[] getSections() {
            List<String> sections = new ArrayList<>();
            sectionPositions = new ArrayList<>();
            // Example: names "Anna", "alex", "Bob" give sections "A" and "B" with positions 0 and
            // 2, because each first letter is upper-cased and only its first occurrence is
            // recorded.
            for (int i = 0; i < contacts.size(); i++) {
                String section = contacts.get(i).name.substring(0, 1).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    sectionPositions.add(i);
                }
            }
            return sections.toArray(new String[0]);
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // A sectionIndex past the last recorded section throws IndexOutOfBoundsException.
            return sectionPositions.get(sectionIndex);
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }

        public final class ContactViewHolder extends RecyclerView.ViewHolder {
            public ImageView photoView;
            public TextView nameView;

            public ContactViewHolder(View view) {
                super(view);
                photoView = view.findViewById(R.id.contact_photo);
                nameView = view.findViewById(R.id.contact_name);
            }
        }
    }

    /**
     * The contacts whose name contains the search text, ignoring case.
     */
    public final class ContactSearchAdapter extends RecyclerView.Adapter<ContactSearchAdapter.ContactSearchViewHolder> {
        public final Laboflauncher_DialerActivity owner = Laboflauncher_DialerActivity.this;
        public final Context context;
        /**
         * Starts empty and is replaced wholesale by each published filter result.
         */
        public List<ContactEntry> results = new ArrayList<>();

        public ContactSearchAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ContactSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.laboflauncher_dialer_contact_single, parent, false));
        }

        @Override
        public void onBindViewHolder(ContactSearchViewHolder holder, int position) {
            ContactEntry entry = results.get(position);
            holder.nameView.setText(entry.name);
            if (entry.photoUri != null) {
                Glide.with(context).asBitmap().load(entry.photoUri).into(new DialerSearchResultPhotoTarget(this, holder.photoView, holder));
            } else {
                Glide.with(context).clear(holder.photoView);
                holder.photoView.setImageResource(R.drawable.dialer_contact_icon);
            }
            holder.itemView.setOnClickListener(new DialerSearchResultClickListener(this, entry));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        public final class ContactSearchViewHolder extends RecyclerView.ViewHolder {
            public ImageView photoView;
            public TextView nameView;

            public ContactSearchViewHolder(View view) {
                super(view);
                photoView = view.findViewById(R.id.contact_photo);
                nameView = view.findViewById(R.id.contact_name);
            }
        }

        /**
         * Filters all contacts by the text; the list shows the results while the text is not
         * empty and all contacts again once it is.
         */
        public final class ContactFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both query and names are lower-cased, so matching ignores case; an empty query
                // matches every contact, since every string contains "".
                String query = constraint.toString().toLowerCase();
                List<ContactEntry> matches = new ArrayList<>();
                // Walks a copy rather than contacts itself, because performFiltering runs on the
                // Filter's worker thread while the UI thread may reload the list.
                for (ContactEntry entry : new ArrayList<>(contacts)) {
                    if (entry.name.toLowerCase().contains(query)) {
                        matches.add(entry);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                filterResults.count = matches.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Runs on the UI thread; the results are stored and announced before the list view
                // is pointed at this adapter.
                results = (List<ContactEntry>) filterResults.values;
                notifyDataSetChanged();
                // Example: typing "an" shows searchAdapter with the matches, and clearing the
                // field puts the full contactAdapter back.
                contactsList.setAdapter(constraint.length() == 0 ? contactAdapter : searchAdapter);
            }
        }
    }

    /**
     * The twelve keys of the dial pad.
     */
    public final class DigitPadAdapter extends RecyclerView.Adapter<DigitPadAdapter.DigitViewHolder> {
        public final Laboflauncher_DialerActivity owner = Laboflauncher_DialerActivity.this;
        public final List<String> digits;

        public DigitPadAdapter(List<String> digits) {
            this.digits = digits;
        }

        @Override
        public DigitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DigitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.laboflauncher_dialer_digit_single, parent, false));
        }

        @Override
        public void onBindViewHolder(DigitViewHolder holder, int position) {
            holder.digitView.setText(digits.get(position));
            // The listener is given this adapter and the key's position, not its text.
            holder.digitView.setOnClickListener(new DialerDigitClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return digits.size();
        }

        public final class DigitViewHolder extends RecyclerView.ViewHolder {
            public TextView digitView;

            public DigitViewHolder(View view) {
                super(view);
                // The key layout's root view is itself the TextView; any other root would make
                // this cast throw.
                digitView = (TextView) view;
            }
        }
    }
}
