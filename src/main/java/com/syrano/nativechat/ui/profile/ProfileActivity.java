/*
 * Hosts contact, group, add-contact, country, member-removal and contact-selection fragments in
 * one content frame and routes their callbacks. The launch intent picks the first fragment: a
 * non-zero extra_group_id opens the group profile, otherwise the contact profile opens, and the
 * intent extras become that fragment's arguments. Fragments are looked up by tag and created only
 * when absent, so each tag string must match between lookup and add. Group photo changes pass
 * through a chain of activity results: an image is cropped, the crop's URI goes to a
 * FilePickerTask, and that task's result reaches the group fragment through onFilesSelected.
 */
package com.syrano.nativechat.ui.profile;

import app.contact.AddContactFragment;
import app.contact.AddContactView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.base.BaseActivity;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.chat.ChatActivity;
import com.syrano.nativechat.ui.photoviewer.PhotoViewerActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.chat.contact.ContactProfileFragment;
import app.chat.contact.ContactProfileView;

import app.country.CountryListFragment;

import app.databinding.BaseFrameBinding;

import app.filepicker.FileItem;
import app.filepicker.FilePickerTask;
import app.filepicker.FilesChosenListener;

import groupmembers.MemberRemovalCallbacks;
import groupmembers.MemberRemovalFragment;

import app.groupprofile.GroupProfileFragment;
import app.groupprofile.GroupProfileView;

import app.invite.InviteContactView;

import java.io.File;

import timber.log.Timber;
import java.util.ArrayList;
import java.util.List;

import app.chat2.Country;

import app.selectcontact.MainViewCallbacks;
import app.selectcontact.SelectContactFragment;

import app.util2.FragmentUtils;

import app.viewmodel.ObjectViewModel;

/**
 * Contact profile activity view
 */
public class ProfileActivity extends BaseActivity<BaseFrameBinding, ObjectViewModel> implements ContactProfileView, GroupProfileView,
        MainViewCallbacks, MemberRemovalCallbacks, AddContactView, InviteContactView, FilesChosenListener {

    /**
     * Registers this activity as the view model's view; onCreate calls it after readExtras.
     */
    private void attachPresenter() {
        observeUpdates();
        viewModel.attachView(this);
    }

    /**
     * convId is boxed and may be null; it goes straight into ChatActivity.createIntent, with null
     * for the last two arguments.
     */
    @Override
    public void showContact(Long convId, Long contactId, long groupId) {
        Timber.d("jumpToChatActivity: convId: %s, contactId: %s, groupId: %s", convId, contactId, groupId);
        startActivity(ChatActivity.createIntent(this, convId, contactId, groupId, null, null));
    }

    /**
     * Pops the top fragment first, then refreshes the contact profile if one is still registered
     * under its tag, so the profile reflects any edits.
     */
    @Override
    public void closeScreen() {
        FragmentUtils.popBackStack(getSupportFragmentManager());
        ContactProfileFragment contactProfileFragment = (ContactProfileFragment) getSupportFragmentManager().findFragmentByTag("ContactProfileFragment");
        if(contactProfileFragment != null)
        {
            contactProfileFragment.refreshData();
        }
    }

    /**
     * Asks the group profile fragment, when present, to reload its group; this runs after every
     * crop result, whether it succeeded or not.
     */
    private void dismissGroupFragment() {
        GroupProfileFragment groupProfileFragment = (GroupProfileFragment) getSupportFragmentManager().findFragmentByTag("GroupProfileFragment");
        if (groupProfileFragment != null) {
            groupProfileFragment.reloadGroup();
        }
    }

    /**
     * Handles request code 1. The string from getGroupName is used as a file path and that file is
     * cropped; nothing happens when the fragment or the string is missing.
     */
    private void cropGroupPhoto() {
        GroupProfileFragment groupProfileFragment = (GroupProfileFragment) getSupportFragmentManager().findFragmentByTag("GroupProfileFragment");
        if (groupProfileFragment != null) {
            String externalPath = groupProfileFragment.getGroupName();
            if (externalPath != null) {
                startCrop(Uri.fromFile(new File(externalPath)));
            }
        }
    }

    /**
     * The parameters arrive as contactId then chatId, but createIntent takes the chat id first, so
     * their order is swapped here.
     */
    @Override
    public void openChat(long contactId, long chatId, long groupId) {
        startActivity(ChatActivity.createIntent(this, chatId, contactId, groupId, null, null));
    }

    /**
     * Leaves through onBackPressed, so the hidden-contact check there applies here too.
     */
    @Override
    public void onAddMembersSuccess() {
        onBackPressed();
    }

    @Override
    public void onVoipCall(long convId, long contactId, long groupId) {
        Timber.d("jumpToChatActivity: convId: %s, contactId: %s, groupId: %s", convId, contactId, groupId);
        startActivity(ChatActivity.createIntent(this, convId, contactId, groupId, null, null));
    }

    /**
     * Opens the photo viewer on a local file path, passing groups through to the viewer's intent.
     */
    @Override
    public void onPhotoUpdated(String path, boolean groups) {
        startActivity(PhotoViewerActivity.createFileIntent(this, path, groups));
    }

    @Override
    public void onFilesSelected(List<FileItem> list) {
        Timber.d("onFilesChosen, size: %s", list.size());
        // Only the first item is used, and an empty list does nothing.
        if (list.size() > 0) {
            updateGroupFile(list.get(0).getPath());
        }
    }

    /**
     * Without a tagged group profile fragment, the selected file is dropped.
     */
    private void updateGroupFile(String path) {
        GroupProfileFragment groupProfileFragment = (GroupProfileFragment) getSupportFragmentManager().findFragmentByTag("GroupProfileFragment");
        if (groupProfileFragment != null) {
            groupProfileFragment.onPhotoSelected(path);
        }
    }

    @Override
    public void onGroupDeleted(long conversationId) {
        // Passing true adds a new profile on top instead of replacing the frame; the deleted
        // conversation id is then stored under extra_contact_id.
        Fragment prev = ensureContactProfileFragment(true);
        Bundle args = new Bundle();
        args.putLong("extra_contact_id", conversationId);
        prev.setArguments(args);
    }

    @Override
    public void onGroupLeft(long groupId) {
        SelectContactFragment selectContactFragment = SelectContactFragment.newInstance(groupId, false);
        FragmentUtils.addFragment(getSupportFragmentManager(), selectContactFragment, R.id.contentFrame, "SelectContactFragment");
    }

    @Override
    public void onGroupUpdated(Long contactId, long groupId) {
        Fragment prev = ensureContactProfileFragment(true);
        Bundle args = new Bundle();
        // putLong takes a primitive, so a null contactId throws when it is unboxed.
        args.putLong("extra_contact_id", contactId);
        args.putLong("extra_group_id", groupId);
        prev.setArguments(args);
    }

    /**
     * Builds one FileItem per string, each marked as a file in the documents directory. Its only
     * caller passes the crop result's URI text, not a bare path.
     */
    private List<FileItem> toAttachments(List<String> photoIds) {
        List<FileItem> telegramMediaList = new ArrayList<>(photoIds.size());
        for (String url : photoIds) {
            FileItem photoData = new FileItem();
            photoData.setPath(url);
            photoData.setDirectory(Environment.DIRECTORY_DOCUMENTS);
            photoData.setType("file");
            telegramMediaList.add(photoData);
        }
        return telegramMediaList;
    }

    private void uploadFiles(List<String> photoIds) {
        // The task reports back to this activity's onFilesSelected through the listener set on the
        // next line.
        FilePickerTask task = new FilePickerTask(this, toAttachments(photoIds), 300);
        task.setListener(this);
        task.start();
    }

    /**
     * Stacks a MemberRemovalFragment for this group and member on top of the current content.
     */
    @Override
    public void onMemberRemoved(long groupId, long memberId) {
        MemberRemovalFragment frag = MemberRemovalFragment.newInstance(groupId, memberId);
        FragmentUtils.addFragment(getSupportFragmentManager(), frag, R.id.contentFrame, MemberRemovalFragment.TAG);
    }

    /**
     * The country list reports its choice to ContactPickerCallback, which forwards it to the
     * add-contact fragment.
     */
    @Override
    public void showCountryList() {
        CountryListFragment countryListFragment = CountryListFragment.newInstance();
        countryListFragment.setSelectionListener(new ContactPickerCallback());
        FragmentUtils.addFragment(getSupportFragmentManager(), countryListFragment, R.id.contentFrame, CountryListFragment.TAG);
    }

    private class ContactPickerCallback implements CountryListFragment.OnCountrySelectedListener {

        /**
         * Forwards the country to the add-contact fragment, adding one if none is tagged, then
         * calls onBackPressed.
         */
        @Override
        public void onCountrySelected(Country country) {
            ensureContactFragment().onCountrySelected(country);
            onBackPressed();
        }
    }

    /**
     * Looks up the fragment by AddContactFragment.TAG and adds a new instance on top only when
     * none is found.
     */
    private AddContactFragment ensureContactFragment() {
        AddContactFragment frag = (AddContactFragment) getSupportFragmentManager().findFragmentByTag(AddContactFragment.TAG);
        if (frag == null) {
            frag = AddContactFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), frag, R.id.contentFrame, AddContactFragment.TAG);
        }
        return frag;
    }

    /**
     * When replace is true the new fragment is added over the current one, and when false it
     * replaces the frame's content. An existing tagged fragment is returned untouched either way.
     */
    private ContactProfileFragment ensureContactProfileFragment(boolean replace) {
        ContactProfileFragment contactProfileFragment = (ContactProfileFragment) getSupportFragmentManager().findFragmentByTag("ContactProfileFragment");
        if (contactProfileFragment == null) {
            contactProfileFragment = ContactProfileFragment.newInstance();
            if (replace) {
                FragmentUtils.addFragment(getSupportFragmentManager(), contactProfileFragment, R.id.contentFrame, "ContactProfileFragment");
            } else {
                FragmentUtils.replaceFragment(getSupportFragmentManager(), contactProfileFragment, R.id.contentFrame, "ContactProfileFragment");
            }
        }
        return contactProfileFragment;
    }

    /**
     * Unlike the contact variant, creating this fragment always replaces the frame's content.
     */
    private GroupProfileFragment ensureGroupProfileFragment() {
        GroupProfileFragment contactProfileFragment = (GroupProfileFragment) getSupportFragmentManager().findFragmentByTag("GroupProfileFragment");
        if (contactProfileFragment == null) {
            contactProfileFragment = GroupProfileFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), contactProfileFragment, R.id.contentFrame, "GroupProfileFragment");
        }
        return contactProfileFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 crops the group's stored file and 5 crops the image returned in data. 203
        // carries the crop result, and 8 passes a successful result back to this activity's caller
        // and closes.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    cropGroupPhoto();
                }
                break;
            case 5:
                // data is required because the image URI comes from the returned intent.
                if (resultCode == RESULT_OK && data != null) {
                    Uri imageUri = data.getData();
                    startCrop(imageUri);
                }
                break;
            case 203: {
                if (resultCode == RESULT_OK) {
                    // A null crop result skips the upload, but the group reload below still runs.
                    CropImageView.CropResult result = CropImage.getActivityResult(data);
                    if (result != null) {
                        List<String> pictureList = new ArrayList<>(1);
                        // A crop yields one image, so the list holds a single URI string.
                        pictureList.add(result.getUri().toString());
                        uploadFiles(pictureList);
                    }
                }
                // Runs for every result code, so a cancelled crop still reloads the group.
                dismissGroupFragment();
                break;
            }
            case 8: {
                if (resultCode == RESULT_OK) {
                    // The returned intent is passed on unchanged to whoever started this activity.
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public int getLayoutId3() {
        return R.layout.frame_layout;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * When the contact profile reports its contact as hidden, the activity finishes with RESULT_OK
     * through finishView instead of popping a fragment.
     */
    @Override
    public void onBackPressed() {
        ContactProfileFragment prev = (ContactProfileFragment) getSupportFragmentManager().findFragmentByTag("ContactProfileFragment");
        if (prev != null && prev.isContactHidden()) {
            finishView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Showing progress here navigates back, with the same hidden-contact check as the back key.
     */
    @Override
    public void showProgress() {
        onBackPressed();
    }

    /**
     * Ends the activity without setting a result.
     */
    @Override
    public void hideProgress() {
        finish();
    }

    @Override
    public void showContactDetails(Long id, String name, String phone) {
        Fragment prev = ensureContactFragment();
        Bundle args = new Bundle();
        // id is optional: when it is null, extra_contact_id is left out. Name and phone are always
        // stored, even when they are null.
        if (id != null) {
            args.putLong("extra_contact_id", id);
        }
        args.putString("extra_contact_name", name);
        args.putString("extra_contact_phone", phone);
        prev.setArguments(args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        // On recreation, the restored fragments are already registered under their tags, so
        // readExtras finds them instead of adding duplicates.
        readExtras();
        attachPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Forwards permission results to the contact profile fragment when present; no other fragment
     * receives them from here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactProfileFragment contactProfileFragment = (ContactProfileFragment) getSupportFragmentManager().findFragmentByTag("ContactProfileFragment");
        if (contactProfileFragment != null) {
            contactProfileFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Without extras nothing is added and the frame stays empty.
     */
    private void readExtras() {
        Bundle args0 = getIntent().getExtras();

        if (args0 != null) {
            // createIntent stores the group id as a Long object, and a null one reads back as the
            // default 0. For example, 42 opens the group profile, while null or 0 opens the
            // contact profile.
            long groupId = args0.getLong("extra_group_id", 0L);
            if (groupId != 0L) {
                ensureGroupProfileFragment().setArguments(args0);
            } else {
                ensureContactProfileFragment(false).setArguments(args0);
            }
        }
    }

    private void observeUpdates() {

    }

    private void startCrop(Uri imageUri) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // The crop is a square no wider than the screen and at most 400 px, so a 1080 px screen
        // gives 400x400 and a 360 px screen gives 360x360; the result returns to onActivityResult.
        int maxWidth = Math.min(screenWidth, 400);

        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setAllowRotation(false)
                .setFixAspectRatio(true)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setMaxCropResultSize(1024, 1024)
                .setRequestedSize(maxWidth, maxWidth)
                .setScaleType(CropImageView.ScaleType.CENTER_CROP)
                .setCropMenuCropButtonTitle(getString(R.string.done))
                .start(this);
    }

    /**
     * All four extras are written even when null, and readExtras passes the whole bundle to the
     * chosen fragment as its arguments.
     */
    public static Intent createIntent(Context context, Long contactId, Long groupId, String name, String phone) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("extra_contact_id", contactId);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_contact_name", name);
        intent.putExtra("extra_contact_phone", phone);
        return intent;
    }

    /**
     * Finishes with RESULT_OK and no data intent.
     */
    @Override
    public void finishView() {
        setResult(RESULT_OK, null);
        finish();
    }

}
