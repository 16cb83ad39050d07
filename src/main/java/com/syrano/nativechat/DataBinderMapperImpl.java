/*
 * Maps an int passed as layoutId to a ViewDataBinding built around a given view, and maps a tag
 * string back to its R.layout constant. getDataBinder first turns the incoming key into a dense
 * local id from 1 to 151 through the layoutIds table. It then requires the view to carry a
 * non-null tag and picks one of four bindGroup methods by dividing that local id into blocks of
 * 50. Each bindGroup case compares the tag with the one string expected for its layout and either
 * constructs a binding class or throws. getLayoutId runs the other way through the InnerBrLookup
 * table, and collectDependencies hands back one further mapper.
 */
package com.syrano.nativechat;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ActionButtonBindingImpl;
import app.databinding.AppBarBinding;
import app.databinding.AppBarRecyclerBinding;
import app.databinding.ArrowRowBinding;
import app.databinding.AudioMessageBinding;
import app.databinding.AvatarBinding;
import app.databinding.AvatarCardBindingImpl;
import app.databinding.AvatarContentBinding;
import app.databinding.AvatarItemBinding;
import app.databinding.AvatarNameBinding2;
import app.databinding.AvatarNameBinding3;
import app.databinding.AvatarRowBindingImpl;
import app.databinding.BadgeBindingImpl;
import app.databinding.CallBinding2;
import app.databinding.CallButtonsBinding;
import app.databinding.CallControlsBinding;
import app.databinding.CardActionBinding;
import app.databinding.CellAddItemBinding;
import app.databinding.ChatBubbleBinding;
import app.databinding.ChatFragmentBinding;
import app.databinding.ChatItemBinding;
import app.databinding.ChatItemBinding3;
import app.databinding.ChatItemBinding4;
import app.databinding.ChatItemBinding6;
import app.databinding.ChatItemBinding7;
import app.databinding.ChatItemBindingImpl;
import app.databinding.ChatListItemBinding;
import app.databinding.ChatMessageBinding2;
import app.databinding.ChatMessageBinding3;
import app.databinding.ChatMessageBinding4;
import app.databinding.ChatRowBinding;
import app.databinding.ChatsFragmentBinding;
import app.databinding.ContactDetailBinding;
import app.databinding.ContactFieldBinding;
import app.databinding.ContactHeaderBinding2;
import app.databinding.ContactHeaderBinding;
import app.databinding.ContactItemBinding;
import app.databinding.ContactItemBinding2;
import app.databinding.ContactItemBinding3;
import app.databinding.ContactItemBinding4;
import app.databinding.ContactItemBindingImpl;
import app.databinding.ContactListBinding;
import app.databinding.ContactListBinding2;
import app.databinding.ContactProfileBinding;
import app.databinding.ContactRowBinding3;
import app.databinding.ContactSelectionBinding;
import app.databinding.ContactSelectionBinding2;
import app.databinding.ContactSyncBinding;
import app.databinding.ContactToolbarBindingImpl;
import app.databinding.ContactsListBinding;
import app.databinding.ConversationHeaderBinding;
import app.databinding.GaltaVoBinding;
import app.databinding.CountBadgeBindingImpl;
import app.databinding.CountryCellBindingImpl;
import app.databinding.DeleteFilesBindingImpl;
import app.databinding.DialogTextEditorBinding;
import app.databinding.EditProfileBinding;
import app.databinding.FeedbackFormBinding;
import app.databinding.FileMessageBinding;
import app.databinding.FileMessageBinding2;
import app.databinding.ConversationListBinding;
import app.databinding.ForwardedHeaderBinding;
import app.databinding.ForwardedMessageBinding;
import app.databinding.ForwardedMessageBinding2;
import app.databinding.ForwardedMessageBinding3;
import app.databinding.ForwardedMessageBinding4;
import app.databinding.ForwardedMessageBinding5;
import app.databinding.FormScreenBinding;
import app.databinding.FragmentCropImageBinding;
import app.databinding.FragmentPhotoEditorBinding;
import app.databinding.FrameLayoutBindingImpl;
import app.databinding.GroupInfoBinding;
import app.databinding.GroupProfileBinding;
import app.databinding.HeaderItemBinding;
import app.databinding.ImageDetailBinding;
import app.databinding.ImageItemRectangleBinding;
import app.databinding.ImageTextBindingImpl;
import app.databinding.ImageTextItemBinding;
import app.databinding.IncomingMessageBinding;
import app.databinding.IncomingPreviewBinding2;
import app.databinding.InviteContactBinding;
import app.databinding.InviteContactsBindingImpl;
import app.databinding.InviteScreenBindingImpl;
import app.databinding.ItemButtonBinding;
import app.databinding.ItemMenuBinding;
import app.databinding.ListItemBinding2;
import app.databinding.ListItemRowBinding;
import app.databinding.ListScreenBinding4;
import app.databinding.MainListBinding;
import app.databinding.MainScreenBinding;
import app.databinding.MediaOverlayBinding;
import app.databinding.MediaPlayerBinding3;
import app.databinding.MessageActionsBinding;
import app.databinding.MessageBodyBinding;
import app.databinding.MessageItemBinding2;
import app.databinding.MessageItemBinding3;
import app.databinding.MessageItemBinding5;
import app.databinding.MessageItemBinding6;
import app.databinding.MessageItemBinding7;
import app.databinding.MessageItemBindingImpl;
import app.databinding.MessageOptionsBinding;
import app.databinding.MessageOutgoingBinding;
import app.databinding.MotionSettingsBinding;
import app.databinding.NestedRecyclerBinding;
import app.databinding.OnboardingBinding;
import app.databinding.OutgoingMessageBinding;
import app.databinding.OutgoingMessageBinding2;
import app.databinding.OutgoingMessageBinding3;
import app.databinding.OutgoingVoiceBinding;
import app.databinding.PageHeaderBinding;
import app.databinding.ParticipantItemBinding;
import app.databinding.PasscodeBinding;
import app.databinding.PasscodeCircleBinding;
import app.databinding.PinPadBinding;
import app.databinding.PhotoEditorBinding;
import app.databinding.PlainLayoutBindingImpl;
import app.databinding.PlayerBinding;
import app.databinding.PreviewSaveBinding;
import app.databinding.ProfileEditBinding;
import app.databinding.ProfileEditBinding2;
import app.databinding.RecyclerListBinding;
import app.databinding.RecyclerListBinding3;
import app.databinding.ScrollTextBindingImpl;
import app.databinding.SearchFragmentBinding;
import app.databinding.SelectImageBindingImpl;
import app.databinding.SelectionBindingImpl;
import app.databinding.SettingItemBinding;
import app.databinding.SettingsBinding3;
import app.databinding.SettingsBinding5;
import app.databinding.SettingsMessageBinding;
import app.databinding.SimpleLayoutBindingImpl;
import app.databinding.StatusItemBinding;
import app.databinding.TitleTextBinding;
import app.databinding.StorageUsageBinding;
import app.databinding.SwitchRowBinding;
import app.databinding.TabsFragmentBinding;
import app.databinding.TextItemBinding;
import app.databinding.TextItemBinding2;
import app.databinding.TextMessageBinding;
import app.databinding.ChatOptionsBindingImpl;
import app.databinding.ToolbarRecyclerBinding;
import app.databinding.VerifyCodeBinding;
import app.databinding.VoiceMessageBinding;
import app.databinding.VoiceMessageBinding2;
import app.databinding.VoiceMessageBinding3;
import app.databinding.WebPageBinding;
import app.databinding.WebViewBinding2;
import app.databinding.WebViewBinding4;

/**
 * Extends the androidx DataBinderMapper and holds no instance state, because every lookup reads
 * the static layoutIds table or the lazily filled InnerBrLookup.sKeys, so any two instances answer
 * identically. Adding a layout means keeping four places in agreement: an import for its binding
 * class, a layoutIds entry with the next local id, a case in the bindGroup method whose 50-wide
 * block contains that id, and an sKeys entry whose string equals the tag that case compares
 * against.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Translates the int a caller passes as layoutId into a local id from 1 to 151.
     * SparseIntArray.get returns 0 for a key it does not hold, so 0 is kept free to mean "not one
     * of these layouts". The initial capacity of 151 matches the number of puts in the static
     * block, so filling the table does not grow its arrays. The keys are R.layout constants and
     * need not be ordered or consecutive; only the values must run 1 to 151 without gaps for the
     * block routing to line up with the bindGroup switches.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(151);

    static {
        // Local ids follow the alphabetical order of the layout names and start at 1, never 0,
        // because getDataBinder treats a looked-up 0 as a miss. Ids 1 to 50 are routed to
        // bindGroup0: (1-1)/50 = 0 and (50-1)/50 = 49/50, which integer division also rounds down
        // to 0.
        layoutIds.put(R.layout.accept_decline_layout, 1);
        layoutIds.put(R.layout.active_group_item, 2);
        layoutIds.put(R.layout.activity_screen_slide, 3);
        layoutIds.put(R.layout.activity_voip, 4);
        layoutIds.put(R.layout.add_contact_frag, 5);
        layoutIds.put(R.layout.add_user_to_group_item, 6);
        layoutIds.put(R.layout.attach_bottom_sheet, 7);
        layoutIds.put(R.layout.attach_bottom_sheet_item, 8);
        layoutIds.put(R.layout.attach_select_img_item, 9);
        layoutIds.put(R.layout.audio_item_received, 10);
        layoutIds.put(R.layout.audio_item_sent, 11);
        layoutIds.put(R.layout.auto_download_view, 12);
        layoutIds.put(R.layout.blocked_user_item, 13);
        layoutIds.put(R.layout.blocked_user_view, 14);
        layoutIds.put(R.layout.bottom_sheet_item, 15);
        layoutIds.put(R.layout.bottom_sheet_view, 16);
        layoutIds.put(R.layout.bug_report_view, 17);
        layoutIds.put(R.layout.call_bottom_layout, 18);
        layoutIds.put(R.layout.call_history_cell_item, 19);
        layoutIds.put(R.layout.cell_add_item, 20);
        layoutIds.put(R.layout.chat_activity, 21);
        layoutIds.put(R.layout.chat_background, 22);
        layoutIds.put(R.layout.chat_bg_item, 23);
        layoutIds.put(R.layout.chat_color_item, 24);
        layoutIds.put(R.layout.chat_popop_menu, 25);
        layoutIds.put(R.layout.chat_sticky_date_view, 26);
        layoutIds.put(R.layout.choose_photo_bottom_sheet, 27);
        layoutIds.put(R.layout.clear_storage_view, 28);
        layoutIds.put(R.layout.contact_item_received, 29);
        layoutIds.put(R.layout.contact_item_sent, 30);
        layoutIds.put(R.layout.contact_main_frag, 31);
        layoutIds.put(R.layout.contact_profile_view, 32);
        layoutIds.put(R.layout.contact_selection, 33);
        layoutIds.put(R.layout.contact_text_cell_item, 34);
        layoutIds.put(R.layout.contact_top_content, 35);
        layoutIds.put(R.layout.contact_top_item, 36);
        layoutIds.put(R.layout.contact_user_cell_item, 37);
        layoutIds.put(R.layout.conversation_bottom_sheet, 38);
        layoutIds.put(R.layout.conversation_cell_item, 39);
        layoutIds.put(R.layout.conversation_list_view, 40);
        layoutIds.put(R.layout.country_cell_item, 41);
        layoutIds.put(R.layout.create_group_final_fragment, 42);
        layoutIds.put(R.layout.create_group_final_user_item, 43);
        layoutIds.put(R.layout.create_group_fragment, 44);
        layoutIds.put(R.layout.create_profile_fragment, 45);
        layoutIds.put(R.layout.dialog_text_editor, 46);
        layoutIds.put(R.layout.divider_cell_item, 47);
        // The digits inside the layout name carry no special meaning here. The key is just another
        // R.layout constant mapped to local id 48, and the matching tag in case 48 and in sKeys is
        // the name with "_0" appended, like every other entry.
        layoutIds.put(R.layout.empty_view_24, 48);
        layoutIds.put(R.layout.file_item_received, 49);
        // Local id 50 is the last one handled by bindGroup0, since (50-1)/50 = 0. If an entry were
        // inserted above it without renumbering, two layouts would share a local id and only the
        // later put would survive in the SparseIntArray.
        layoutIds.put(R.layout.file_item_sent, 50);
        // Local id 51 opens the second block: (51-1)/50 = 1, so it is routed to bindGroup1, which
        // covers ids 51 to 100.
        layoutIds.put(R.layout.forward_conversation_list_view, 51);
        layoutIds.put(R.layout.fragment_background_color, 52);
        layoutIds.put(R.layout.fragment_bg_preview, 53);
        layoutIds.put(R.layout.fragment_call_history, 54);
        layoutIds.put(R.layout.fragment_crop_image, 55);
        layoutIds.put(R.layout.fragment_edit_image, 56);
        layoutIds.put(R.layout.fragment_forward, 57);
        layoutIds.put(R.layout.fragment_forward_contact, 58);
        layoutIds.put(R.layout.fragment_photo_editor, 59);
        layoutIds.put(R.layout.fragment_screen_slide_page, 60);
        layoutIds.put(R.layout.frame_layout, 61);
        layoutIds.put(R.layout.gray_section_cell, 62);
        layoutIds.put(R.layout.group_contact_user_cell_item, 63);
        layoutIds.put(R.layout.group_notifications_item, 64);
        layoutIds.put(R.layout.group_profile_fragment, 65);
        layoutIds.put(R.layout.group_profile_user_item, 66);
        layoutIds.put(R.layout.image_item_circle, 67);
        layoutIds.put(R.layout.image_item_rectangle, 68);
        layoutIds.put(R.layout.img_selection, 69);
        layoutIds.put(R.layout.invite_contact_item, 70);
        layoutIds.put(R.layout.invite_contact_selection, 71);
        layoutIds.put(R.layout.invite_contact_view, 72);
        layoutIds.put(R.layout.item_incoming_audio_preview, 73);
        layoutIds.put(R.layout.item_incoming_image_preview, 74);
        layoutIds.put(R.layout.item_incoming_video_preview, 75);
        layoutIds.put(R.layout.item_outgoing_audio_preview, 76);
        layoutIds.put(R.layout.item_outgoing_image_preview, 77);
        layoutIds.put(R.layout.item_outgoing_video_preview, 78);
        layoutIds.put(R.layout.item_reply_incoming_preview, 79);
        layoutIds.put(R.layout.item_reply_outgoing_preview, 80);
        layoutIds.put(R.layout.item_reply_with_audio_incoming, 81);
        layoutIds.put(R.layout.item_reply_with_audio_incoming_preview, 82);
        layoutIds.put(R.layout.item_reply_with_audio_outgoing, 83);
        layoutIds.put(R.layout.item_reply_with_audio_outgoing_preview, 84);
        layoutIds.put(R.layout.item_reply_with_contact_incoming, 85);
        layoutIds.put(R.layout.item_reply_with_contact_incoming_preview, 86);
        layoutIds.put(R.layout.item_reply_with_contact_outgoing, 87);
        layoutIds.put(R.layout.item_reply_with_contact_outgoing_preview, 88);
        layoutIds.put(R.layout.item_reply_with_file_incoming, 89);
        layoutIds.put(R.layout.item_reply_with_file_incoming_preview, 90);
        layoutIds.put(R.layout.item_reply_with_file_outgoing, 91);
        layoutIds.put(R.layout.item_reply_with_file_outgoing_preview, 92);
        layoutIds.put(R.layout.item_reply_with_image_incoming, 93);
        layoutIds.put(R.layout.item_reply_with_image_incoming_preview, 94);
        layoutIds.put(R.layout.item_reply_with_image_outgoing, 95);
        layoutIds.put(R.layout.item_reply_with_image_outgoing_preview, 96);
        layoutIds.put(R.layout.item_reply_with_video_incoming, 97);
        layoutIds.put(R.layout.item_reply_with_video_incoming_preview, 98);
        layoutIds.put(R.layout.item_reply_with_video_outgoing, 99);
        // (100-1)/50 = 99/50 = 1, so id 100 is still the last case of bindGroup1 rather than the
        // first of bindGroup2.
        layoutIds.put(R.layout.item_reply_with_video_outgoing_preview, 100);
        // Local id 101 opens the third block: (101-1)/50 = 2 selects bindGroup2, which covers ids
        // 101 to 150.
        layoutIds.put(R.layout.login_country_list, 101);
        layoutIds.put(R.layout.login_phone_fragment, 102);
        layoutIds.put(R.layout.manage_storage_view, 103);
        layoutIds.put(R.layout.message_item_received, 104);
        layoutIds.put(R.layout.message_item_sent, 105);
        layoutIds.put(R.layout.motion_contact_profile_layout_header, 106);
        layoutIds.put(R.layout.motion_group_profile_layout_header, 107);
        layoutIds.put(R.layout.motion_settings_layout_header, 108);
        layoutIds.put(R.layout.nav_header_main, 109);
        layoutIds.put(R.layout.passcode_activity, 110);
        layoutIds.put(R.layout.passcode_circle_view, 111);
        layoutIds.put(R.layout.passcode_numbers_view, 112);
        layoutIds.put(R.layout.passcode_view, 113);
        layoutIds.put(R.layout.phone_verification, 114);
        layoutIds.put(R.layout.photo_viewer, 115);
        layoutIds.put(R.layout.privacy_policy_fragment, 116);
        layoutIds.put(R.layout.profile_edit_user_view, 117);
        layoutIds.put(R.layout.reply_item_received, 118);
        layoutIds.put(R.layout.reply_item_sent, 119);
        layoutIds.put(R.layout.search_msg_item, 120);
        layoutIds.put(R.layout.search_view, 121);
        layoutIds.put(R.layout.section_row_layout, 122);
        layoutIds.put(R.layout.select_chat_view, 123);
        layoutIds.put(R.layout.select_contact_cell_item, 124);
        layoutIds.put(R.layout.select_contact_view, 125);
        layoutIds.put(R.layout.select_language, 126);
        layoutIds.put(R.layout.select_language_item, 127);
        layoutIds.put(R.layout.settings_arrow_item, 128);
        layoutIds.put(R.layout.settings_click_item, 129);
        layoutIds.put(R.layout.settings_contact_item, 130);
        layoutIds.put(R.layout.settings_edit_user, 131);
        layoutIds.put(R.layout.settings_section_item, 132);
        layoutIds.put(R.layout.settings_switch_item, 133);
        layoutIds.put(R.layout.settings_two_row_arrow_item, 134);
        layoutIds.put(R.layout.settings_two_row_item, 135);
        layoutIds.put(R.layout.settings_view, 136);
        layoutIds.put(R.layout.share_contact_cell_item, 137);
        layoutIds.put(R.layout.share_contact_view, 138);
        layoutIds.put(R.layout.sticky_audio_player_view, 139);
        layoutIds.put(R.layout.sticky_section_header, 140);
        layoutIds.put(R.layout.swipe_item, 141);
        layoutIds.put(R.layout.system_message_item, 142);
        layoutIds.put(R.layout.terms_of_service_view, 143);
        layoutIds.put(R.layout.up_body_incoming_preview, 144);
        layoutIds.put(R.layout.up_body_outgoing_preview, 145);
        layoutIds.put(R.layout.view_group_msg_item, 146);
        layoutIds.put(R.layout.view_pager_layout, 147);
        layoutIds.put(R.layout.voip_item_incoming, 148);
        layoutIds.put(R.layout.voip_item_outgoing, 149);
        // 150 is the top of bindGroup2, because (150-1)/50 = 149/50 = 2.
        layoutIds.put(R.layout.welcome_bottom_sheet, 150);
        // 151 is the only id with quotient 3, so bindGroup3 holds a single case. A 152nd layout
        // would also route to bindGroup3, and so would every id up to 200. Id 201 would give
        // quotient 4, which the switch in getDataBinder has no case for, so that lookup would
        // return null without reaching any bindGroup method.
        layoutIds.put(R.layout.welcome_page_main, 151);
    }

    /**
     * Handles local ids 1 to 50. Each case accepts only the exact tag string recorded for its
     * layout in sKeys; any other tag throws IllegalArgumentException naming the layout and the
     * received tag. A view inflated from a different layout, or one whose tag was set to something
     * else, therefore fails at once instead of being wrapped by the wrong binding. equals is
     * called on the string literal, so a tag of another type simply compares unequal. The
     * component and view are passed unchanged to the chosen binding's constructor.
     */
    private final ViewDataBinding bindGroup0(DataBindingComponent component, View view, int layoutId, Object tag) {
        // Every case either returns or throws, so control never falls from one case into the next;
        // the braces around each case body only scope it.
        switch(layoutId) {
            case  1: {
                // Worked case: a key that layoutIds maps to 1, on a view tagged
                // layout/accept_decline_layout_0, yields a new CallButtonsBinding. The same key
                // with any other tag string reaches the throw below.
                if ("layout/accept_decline_layout_0".equals(tag)) {
                    return new CallButtonsBinding(component, view);
                }
                // The message joins the received tag through string concatenation, which prints
                // the object's toString. The tag cannot be null here, because getDataBinder
                // rejects a null tag before calling any bindGroup method.
                throw new IllegalArgumentException("The tag for accept_decline_layout is invalid. Received: " + tag);
            }
            case  2: {
                if ("layout/active_group_item_0".equals(tag)) {
                    return new AvatarRowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for active_group_item is invalid. Received: " + tag);
            }
            case  3: {
                if ("layout/activity_screen_slide_0".equals(tag)) {
                    return new OnboardingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_screen_slide is invalid. Received: " + tag);
            }
            case  4: {
                if ("layout/activity_voip_0".equals(tag)) {
                    return new CallBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_voip is invalid. Received: " + tag);
            }
            case  5: {
                if ("layout/add_contact_frag_0".equals(tag)) {
                    return new ProfileEditBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for add_contact_frag is invalid. Received: " + tag);
            }
            case  6: {
                if ("layout/add_user_to_group_item_0".equals(tag)) {
                    return new ContactHeaderBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for add_user_to_group_item is invalid. Received: " + tag);
            }
            case  7: {
                if ("layout/attach_bottom_sheet_0".equals(tag)) {
                    return new RecyclerListBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for attach_bottom_sheet is invalid. Received: " + tag);
            }
            case  8: {
                if ("layout/attach_bottom_sheet_item_0".equals(tag)) {
                    return new ItemButtonBinding(component, view);
                }
                // Comparison is exact, not by prefix. A view tagged layout/attach_bottom_sheet_0
                // arriving under this key fails here, and the reverse mix-up fails in case 7, even
                // though one name begins with the other.
                throw new IllegalArgumentException("The tag for attach_bottom_sheet_item is invalid. Received: " + tag);
            }
            case  9: {
                // Local id 9, reached through R.layout.attach_select_img_item. The binding class
                // name shares nothing with the layout name, so the mapping is fixed only by this
                // case and cannot be inferred from either name.
                if ("layout/attach_select_img_item_0".equals(tag)) {
                    return new SelectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for attach_select_img_item is invalid. Received: " + tag);
            }
            case  10: {
                if ("layout/audio_item_received_0".equals(tag)) {
                    return new ImageTextItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for audio_item_received is invalid. Received: " + tag);
            }
            case  11: {
                if ("layout/audio_item_sent_0".equals(tag)) {
                    return new ListItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for audio_item_sent is invalid. Received: " + tag);
            }
            case  12: {
                if ("layout/auto_download_view_0".equals(tag)) {
                    return new SettingsBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for auto_download_view is invalid. Received: " + tag);
            }
            case  13: {
                if ("layout/blocked_user_item_0".equals(tag)) {
                    return new ContactRowBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for blocked_user_item is invalid. Received: " + tag);
            }
            case  14: {
                if ("layout/blocked_user_view_0".equals(tag)) {
                    return new PageHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for blocked_user_view is invalid. Received: " + tag);
            }
            case  15: {
                if ("layout/bottom_sheet_item_0".equals(tag)) {
                    return new BadgeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_item is invalid. Received: " + tag);
            }
            case  16: {
                if ("layout/bottom_sheet_view_0".equals(tag)) {
                    return new RecyclerListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_view is invalid. Received: " + tag);
            }
            case  17: {
                if ("layout/bug_report_view_0".equals(tag)) {
                    return new FeedbackFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bug_report_view is invalid. Received: " + tag);
            }
            case  18: {
                if ("layout/call_bottom_layout_0".equals(tag)) {
                    return new CallControlsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for call_bottom_layout is invalid. Received: " + tag);
            }
            case  19: {
                if ("layout/call_history_cell_item_0".equals(tag)) {
                    return new ContactItemBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for call_history_cell_item is invalid. Received: " + tag);
            }
            case  20: {
                if ("layout/cell_add_item_0".equals(tag)) {
                    return new CellAddItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for cell_add_item is invalid. Received: " + tag);
            }
            case  21: {
                if ("layout/chat_activity_0".equals(tag)) {
                    return new ChatFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for chat_activity is invalid. Received: " + tag);
            }
            case  22: {
                if ("layout/chat_background_0".equals(tag)) {
                    return new SelectImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for chat_background is invalid. Received: " + tag);
            }
            case  23: {
                if ("layout/chat_bg_item_0".equals(tag)) {
                    return new CardActionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for chat_bg_item is invalid. Received: " + tag);
            }
            case  24: {
                if ("layout/chat_color_item_0".equals(tag)) {
                    return new ActionButtonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for chat_color_item is invalid. Received: " + tag);
            }
            case  25: {
                // The tag must be layout/chat_popop_menu_0 spelled exactly as in sKeys and as in
                // the layout name. Changing the spelling in one place but not the others would
                // make this case throw for every view of that layout.
                if ("layout/chat_popop_menu_0".equals(tag)) {
                    return new MessageOptionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for chat_popop_menu is invalid. Received: " + tag);
            }
            case  26: {
                if ("layout/chat_sticky_date_view_0".equals(tag)) {
                    return new TextItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for chat_sticky_date_view is invalid. Received: " + tag);
            }
            case  27: {
                if ("layout/choose_photo_bottom_sheet_0".equals(tag)) {
                    return new MessageActionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for choose_photo_bottom_sheet is invalid. Received: " + tag);
            }
            case  28: {
                if ("layout/clear_storage_view_0".equals(tag)) {
                    return new DeleteFilesBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for clear_storage_view is invalid. Received: " + tag);
            }
            case  29: {
                if ("layout/contact_item_received_0".equals(tag)) {
                    return new ForwardedMessageBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_item_received is invalid. Received: " + tag);
            }
            case  30: {
                if ("layout/contact_item_sent_0".equals(tag)) {
                    return new ForwardedMessageBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_item_sent is invalid. Received: " + tag);
            }
            case  31: {
                if ("layout/contact_main_frag_0".equals(tag)) {
                    return new ContactListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_main_frag is invalid. Received: " + tag);
            }
            case  32: {
                if ("layout/contact_profile_view_0".equals(tag)) {
                    return new ContactProfileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_profile_view is invalid. Received: " + tag);
            }
            case  33: {
                if ("layout/contact_selection_0".equals(tag)) {
                    return new ContactSelectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_selection is invalid. Received: " + tag);
            }
            case  34: {
                if ("layout/contact_text_cell_item_0".equals(tag)) {
                    return new ImageTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_text_cell_item is invalid. Received: " + tag);
            }
            case  35: {
                if ("layout/contact_top_content_0".equals(tag)) {
                    return new InviteContactsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_top_content is invalid. Received: " + tag);
            }
            case  36: {
                if ("layout/contact_top_item_0".equals(tag)) {
                    return new HeaderItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_top_item is invalid. Received: " + tag);
            }
            case  37: {
                if ("layout/contact_user_cell_item_0".equals(tag)) {
                    return new AvatarCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_user_cell_item is invalid. Received: " + tag);
            }
            case  38: {
                // Local id 38. The case builds GaltaVoBinding as written; nothing else in this
                // mapper refers to that class.
                if ("layout/conversation_bottom_sheet_0".equals(tag)) {
                    return new GaltaVoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for conversation_bottom_sheet is invalid. Received: " + tag);
            }
            case  39: {
                if ("layout/conversation_cell_item_0".equals(tag)) {
                    return new ChatMessageBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for conversation_cell_item is invalid. Received: " + tag);
            }
            case  40: {
                if ("layout/conversation_list_view_0".equals(tag)) {
                    return new MainScreenBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for conversation_list_view is invalid. Received: " + tag);
            }
            case  41: {
                if ("layout/country_cell_item_0".equals(tag)) {
                    return new CountryCellBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for country_cell_item is invalid. Received: " + tag);
            }
            case  42: {
                if ("layout/create_group_final_fragment_0".equals(tag)) {
                    return new GroupInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for create_group_final_fragment is invalid. Received: " + tag);
            }
            case  43: {
                if ("layout/create_group_final_user_item_0".equals(tag)) {
                    return new AvatarItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for create_group_final_user_item is invalid. Received: " + tag);
            }
            case  44: {
                if ("layout/create_group_fragment_0".equals(tag)) {
                    return new SearchFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for create_group_fragment is invalid. Received: " + tag);
            }
            case  45: {
                if ("layout/create_profile_fragment_0".equals(tag)) {
                    return new ProfileEditBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for create_profile_fragment is invalid. Received: " + tag);
            }
            case  46: {
                if ("layout/dialog_text_editor_0".equals(tag)) {
                    return new DialogTextEditorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_text_editor is invalid. Received: " + tag);
            }
            case  47: {
                if ("layout/divider_cell_item_0".equals(tag)) {
                    return new PlainLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for divider_cell_item is invalid. Received: " + tag);
            }
            case  48: {
                // Local id 48. The view's tag must include both the "_24" that belongs to the
                // layout name and the trailing "_0".
                if ("layout/empty_view_24_0".equals(tag)) {
                    return new SimpleLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for empty_view_24 is invalid. Received: " + tag);
            }
            case  49: {
                // Local id 49 is the second to last case of this group. Any id above 50 that
                // reached this method would skip every case and return null.
                if ("layout/file_item_received_0".equals(tag)) {
                    return new MessageItemBinding6(component, view);
                }
                throw new IllegalArgumentException("The tag for file_item_received is invalid. Received: " + tag);
            }
            case  50: {
                if ("layout/file_item_sent_0".equals(tag)) {
                    return new ChatMessageBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for file_item_sent is invalid. Received: " + tag);
            }
        }
        // Reached only for a local id with no case in 1 to 50. getDataBinder never sends such an
        // id here, because it routes by the same 50-wide blocks, so this null is the fallback for
        // a switch with no match.
        return null;
    }

    /**
     * Handles local ids 51 to 100 in the same way as bindGroup0: an exact tag match constructs the
     * binding, and any other tag throws. Several layouts in this block construct the same binding
     * class, so the class a caller receives does not by itself tell which layout the view came
     * from.
     */
    private final ViewDataBinding bindGroup1(DataBindingComponent component, View view, int layoutId, Object tag) {
        switch(layoutId) {
            case  51: {
                // Local id 51 is the first case of this group: (51-1)/50 = 1. A view tagged
                // layout/forward_conversation_list_view_0 yields a ConversationListBinding.
                if ("layout/forward_conversation_list_view_0".equals(tag)) {
                    return new ConversationListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for forward_conversation_list_view is invalid. Received: " + tag);
            }
            case  52: {
                // Local id 52 builds a ChatsFragmentBinding, and so does case 54 below. Both
                // layouts therefore come back as the same type, told apart only by which tag was
                // accepted.
                if ("layout/fragment_background_color_0".equals(tag)) {
                    return new ChatsFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_background_color is invalid. Received: " + tag);
            }
            case  53: {
                if ("layout/fragment_bg_preview_0".equals(tag)) {
                    return new PreviewSaveBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bg_preview is invalid. Received: " + tag);
            }
            case  54: {
                // Shares its binding class with case 52, yet checks its own tag. A view from
                // fragment_background_color passed under this key is rejected, and the reverse
                // holds in case 52.
                if ("layout/fragment_call_history_0".equals(tag)) {
                    return new ChatsFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_call_history is invalid. Received: " + tag);
            }
            case  55: {
                if ("layout/fragment_crop_image_0".equals(tag)) {
                    return new FragmentCropImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_crop_image is invalid. Received: " + tag);
            }
            case  56: {
                if ("layout/fragment_edit_image_0".equals(tag)) {
                    return new PhotoEditorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_image is invalid. Received: " + tag);
            }
            case  57: {
                if ("layout/fragment_forward_0".equals(tag)) {
                    return new TabsFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_forward is invalid. Received: " + tag);
            }
            case  58: {
                if ("layout/fragment_forward_contact_0".equals(tag)) {
                    return new ContactsListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_forward_contact is invalid. Received: " + tag);
            }
            case  59: {
                if ("layout/fragment_photo_editor_0".equals(tag)) {
                    return new FragmentPhotoEditorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_photo_editor is invalid. Received: " + tag);
            }
            case  60: {
                if ("layout/fragment_screen_slide_page_0".equals(tag)) {
                    return new ScrollTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_screen_slide_page is invalid. Received: " + tag);
            }
            case  61: {
                // Local id 61. The layout named frame_layout still needs the full tag
                // layout/frame_layout_0; the bare name alone does not match.
                if ("layout/frame_layout_0".equals(tag)) {
                    return new FrameLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for frame_layout is invalid. Received: " + tag);
            }
            case  62: {
                if ("layout/gray_section_cell_0".equals(tag)) {
                    return new TextItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for gray_section_cell is invalid. Received: " + tag);
            }
            case  63: {
                if ("layout/group_contact_user_cell_item_0".equals(tag)) {
                    return new ContactItemBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for group_contact_user_cell_item is invalid. Received: " + tag);
            }
            case  64: {
                if ("layout/group_notifications_item_0".equals(tag)) {
                    return new SwitchRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for group_notifications_item is invalid. Received: " + tag);
            }
            case  65: {
                if ("layout/group_profile_fragment_0".equals(tag)) {
                    return new GroupProfileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for group_profile_fragment is invalid. Received: " + tag);
            }
            case  66: {
                if ("layout/group_profile_user_item_0".equals(tag)) {
                    return new ParticipantItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for group_profile_user_item is invalid. Received: " + tag);
            }
            case  67: {
                if ("layout/image_item_circle_0".equals(tag)) {
                    return new AvatarNameBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for image_item_circle is invalid. Received: " + tag);
            }
            case  68: {
                if ("layout/image_item_rectangle_0".equals(tag)) {
                    return new ImageItemRectangleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for image_item_rectangle is invalid. Received: " + tag);
            }
            case  69: {
                if ("layout/img_selection_0".equals(tag)) {
                    return new MediaOverlayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for img_selection is invalid. Received: " + tag);
            }
            case  70: {
                if ("layout/invite_contact_item_0".equals(tag)) {
                    return new InviteContactBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for invite_contact_item is invalid. Received: " + tag);
            }
            case  71: {
                if ("layout/invite_contact_selection_0".equals(tag)) {
                    return new AvatarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for invite_contact_selection is invalid. Received: " + tag);
            }
            case  72: {
                if ("layout/invite_contact_view_0".equals(tag)) {
                    return new InviteScreenBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for invite_contact_view is invalid. Received: " + tag);
            }
            case  73: {
                // Cases 73 to 78 cover the incoming and outgoing audio, image and video preview
                // layouts. Each has its own local id and tag and constructs a distinct binding
                // class, so swapping any two entries in layoutIds would send a view to a case
                // whose tag it cannot pass.
                if ("layout/item_incoming_audio_preview_0".equals(tag)) {
                    return new VoiceMessageBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for item_incoming_audio_preview is invalid. Received: " + tag);
            }
            case  74: {
                if ("layout/item_incoming_image_preview_0".equals(tag)) {
                    return new ForwardedMessageBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for item_incoming_image_preview is invalid. Received: " + tag);
            }
            case  75: {
                if ("layout/item_incoming_video_preview_0".equals(tag)) {
                    return new ChatItemBinding7(component, view);
                }
                throw new IllegalArgumentException("The tag for item_incoming_video_preview is invalid. Received: " + tag);
            }
            case  76: {
                if ("layout/item_outgoing_audio_preview_0".equals(tag)) {
                    return new AudioMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_outgoing_audio_preview is invalid. Received: " + tag);
            }
            case  77: {
                if ("layout/item_outgoing_image_preview_0".equals(tag)) {
                    return new ForwardedMessageBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for item_outgoing_image_preview is invalid. Received: " + tag);
            }
            case  78: {
                if ("layout/item_outgoing_video_preview_0".equals(tag)) {
                    return new FileMessageBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_outgoing_video_preview is invalid. Received: " + tag);
            }
            case  79: {
                // From here to case 100 the layouts come in alphabetical order, so each
                // non-preview reply layout is immediately followed by its _preview variant. Each
                // pair uses two separate local ids with two separate tags.
                if ("layout/item_reply_incoming_preview_0".equals(tag)) {
                    return new IncomingMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_incoming_preview is invalid. Received: " + tag);
            }
            case  80: {
                if ("layout/item_reply_outgoing_preview_0".equals(tag)) {
                    return new MessageOutgoingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_outgoing_preview is invalid. Received: " + tag);
            }
            case  81: {
                // Local id 81 builds a VoiceMessageBinding2, as does case 83 for the outgoing
                // layout. Callers receive the same type for both and cannot tell them apart from
                // the class alone.
                if ("layout/item_reply_with_audio_incoming_0".equals(tag)) {
                    return new VoiceMessageBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_audio_incoming is invalid. Received: " + tag);
            }
            case  82: {
                if ("layout/item_reply_with_audio_incoming_preview_0".equals(tag)) {
                    return new VoiceMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_audio_incoming_preview is invalid. Received: " + tag);
            }
            case  83: {
                // Same binding class as case 81, with a different tag check. A view tagged
                // layout/item_reply_with_audio_incoming_0 arriving under this key still throws,
                // even though the resulting type would be identical.
                if ("layout/item_reply_with_audio_outgoing_0".equals(tag)) {
                    return new VoiceMessageBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_audio_outgoing is invalid. Received: " + tag);
            }
            case  84: {
                if ("layout/item_reply_with_audio_outgoing_preview_0".equals(tag)) {
                    return new OutgoingVoiceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_audio_outgoing_preview is invalid. Received: " + tag);
            }
            case  85: {
                if ("layout/item_reply_with_contact_incoming_0".equals(tag)) {
                    return new ContactItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_contact_incoming is invalid. Received: " + tag);
            }
            case  86: {
                if ("layout/item_reply_with_contact_incoming_preview_0".equals(tag)) {
                    return new MessageBodyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_contact_incoming_preview is invalid. Received: " + tag);
            }
            case  87: {
                if ("layout/item_reply_with_contact_outgoing_0".equals(tag)) {
                    return new ChatItemBinding6(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_contact_outgoing is invalid. Received: " + tag);
            }
            case  88: {
                if ("layout/item_reply_with_contact_outgoing_preview_0".equals(tag)) {
                    return new OutgoingMessageBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_contact_outgoing_preview is invalid. Received: " + tag);
            }
            case  89: {
                if ("layout/item_reply_with_file_incoming_0".equals(tag)) {
                    return new TextMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_file_incoming is invalid. Received: " + tag);
            }
            case  90: {
                if ("layout/item_reply_with_file_incoming_preview_0".equals(tag)) {
                    return new ChatMessageBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_file_incoming_preview is invalid. Received: " + tag);
            }
            case  91: {
                if ("layout/item_reply_with_file_outgoing_0".equals(tag)) {
                    return new MessageItemBinding7(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_file_outgoing is invalid. Received: " + tag);
            }
            case  92: {
                if ("layout/item_reply_with_file_outgoing_preview_0".equals(tag)) {
                    return new OutgoingMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_file_outgoing_preview is invalid. Received: " + tag);
            }
            case  93: {
                if ("layout/item_reply_with_image_incoming_0".equals(tag)) {
                    return new MessageItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_image_incoming is invalid. Received: " + tag);
            }
            case  94: {
                if ("layout/item_reply_with_image_incoming_preview_0".equals(tag)) {
                    return new MessageItemBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_image_incoming_preview is invalid. Received: " + tag);
            }
            case  95: {
                if ("layout/item_reply_with_image_outgoing_0".equals(tag)) {
                    return new FileMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_image_outgoing is invalid. Received: " + tag);
            }
            case  96: {
                if ("layout/item_reply_with_image_outgoing_preview_0".equals(tag)) {
                    return new MessageItemBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_image_outgoing_preview is invalid. Received: " + tag);
            }
            case  97: {
                if ("layout/item_reply_with_video_incoming_0".equals(tag)) {
                    return new ChatRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_video_incoming is invalid. Received: " + tag);
            }
            case  98: {
                if ("layout/item_reply_with_video_incoming_preview_0".equals(tag)) {
                    return new IncomingPreviewBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_video_incoming_preview is invalid. Received: " + tag);
            }
            case  99: {
                if ("layout/item_reply_with_video_outgoing_0".equals(tag)) {
                    return new ChatItemBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_video_outgoing is invalid. Received: " + tag);
            }
            case  100: {
                // Local id 100 is the last case of bindGroup1, since (100-1)/50 = 1. The next
                // layout in alphabetical order starts bindGroup2 at 101.
                if ("layout/item_reply_with_video_outgoing_preview_0".equals(tag)) {
                    return new OutgoingMessageBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reply_with_video_outgoing_preview is invalid. Received: " + tag);
            }
        }
        // Only reached for an id in 51 to 100 without a case. getDataBinder never passes such an
        // id, because every id in this block has one.
        return null;
    }

    /**
     * Handles local ids 101 to 150 with the same exact-tag rule. Two layouts in this block,
     * system_message_item and terms_of_service_view, construct the same binding class.
     */
    private final ViewDataBinding bindGroup2(DataBindingComponent component, View view, int layoutId, Object tag) {
        switch(layoutId) {
            case  101: {
                // Local id 101, the first case here: (101-1)/50 = 2.
                if ("layout/login_country_list_0".equals(tag)) {
                    return new ListScreenBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for login_country_list is invalid. Received: " + tag);
            }
            case  102: {
                if ("layout/login_phone_fragment_0".equals(tag)) {
                    return new VerifyCodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for login_phone_fragment is invalid. Received: " + tag);
            }
            case  103: {
                if ("layout/manage_storage_view_0".equals(tag)) {
                    return new StorageUsageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for manage_storage_view is invalid. Received: " + tag);
            }
            case  104: {
                if ("layout/message_item_received_0".equals(tag)) {
                    return new ForwardedHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for message_item_received is invalid. Received: " + tag);
            }
            case  105: {
                if ("layout/message_item_sent_0".equals(tag)) {
                    return new ForwardedMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for message_item_sent is invalid. Received: " + tag);
            }
            case  106: {
                // Cases 106 to 108 cover the three layout names that begin with motion_. Each
                // constructs a different binding class, so their tags must not be exchanged.
                if ("layout/motion_contact_profile_layout_header_0".equals(tag)) {
                    return new ContactToolbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for motion_contact_profile_layout_header is invalid. Received: " + tag);
            }
            case  107: {
                if ("layout/motion_group_profile_layout_header_0".equals(tag)) {
                    return new ConversationHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for motion_group_profile_layout_header is invalid. Received: " + tag);
            }
            case  108: {
                if ("layout/motion_settings_layout_header_0".equals(tag)) {
                    return new ContactHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for motion_settings_layout_header is invalid. Received: " + tag);
            }
            case  109: {
                if ("layout/nav_header_main_0".equals(tag)) {
                    return new AvatarNameBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
            }
            case  110: {
                if ("layout/passcode_activity_0".equals(tag)) {
                    return new PasscodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for passcode_activity is invalid. Received: " + tag);
            }
            case  111: {
                if ("layout/passcode_circle_view_0".equals(tag)) {
                    return new PasscodeCircleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for passcode_circle_view is invalid. Received: " + tag);
            }
            case  112: {
                // Local id 112. The tag checked is layout/passcode_numbers_view_0. The binding
                // class name differs from the layout name, and only this case links them.
                if ("layout/passcode_numbers_view_0".equals(tag)) {
                    return new PinPadBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for passcode_numbers_view is invalid. Received: " + tag);
            }
            case  113: {
                if ("layout/passcode_view_0".equals(tag)) {
                    return new SettingsBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for passcode_view is invalid. Received: " + tag);
            }
            case  114: {
                if ("layout/phone_verification_0".equals(tag)) {
                    return new FormScreenBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for phone_verification is invalid. Received: " + tag);
            }
            case  115: {
                if ("layout/photo_viewer_0".equals(tag)) {
                    return new ImageDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for photo_viewer is invalid. Received: " + tag);
            }
            case  116: {
                if ("layout/privacy_policy_fragment_0".equals(tag)) {
                    return new WebViewBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for privacy_policy_fragment is invalid. Received: " + tag);
            }
            case  117: {
                if ("layout/profile_edit_user_view_0".equals(tag)) {
                    return new ContactDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_edit_user_view is invalid. Received: " + tag);
            }
            case  118: {
                if ("layout/reply_item_received_0".equals(tag)) {
                    return new ContactItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for reply_item_received is invalid. Received: " + tag);
            }
            case  119: {
                if ("layout/reply_item_sent_0".equals(tag)) {
                    return new MessageItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for reply_item_sent is invalid. Received: " + tag);
            }
            case  120: {
                if ("layout/search_msg_item_0".equals(tag)) {
                    return new ChatItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_msg_item is invalid. Received: " + tag);
            }
            case  121: {
                if ("layout/search_view_0".equals(tag)) {
                    return new MainListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_view is invalid. Received: " + tag);
            }
            case  122: {
                if ("layout/section_row_layout_0".equals(tag)) {
                    return new NestedRecyclerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for section_row_layout is invalid. Received: " + tag);
            }
            case  123: {
                if ("layout/select_chat_view_0".equals(tag)) {
                    return new AppBarRecyclerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for select_chat_view is invalid. Received: " + tag);
            }
            case  124: {
                if ("layout/select_contact_cell_item_0".equals(tag)) {
                    return new ContactSelectionBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for select_contact_cell_item is invalid. Received: " + tag);
            }
            case  125: {
                if ("layout/select_contact_view_0".equals(tag)) {
                    return new ContactListBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for select_contact_view is invalid. Received: " + tag);
            }
            case  126: {
                if ("layout/select_language_0".equals(tag)) {
                    return new ToolbarRecyclerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for select_language is invalid. Received: " + tag);
            }
            case  127: {
                if ("layout/select_language_item_0".equals(tag)) {
                    return new ListItemRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for select_language_item is invalid. Received: " + tag);
            }
            case  128: {
                if ("layout/settings_arrow_item_0".equals(tag)) {
                    return new ItemMenuBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_arrow_item is invalid. Received: " + tag);
            }
            case  129: {
                if ("layout/settings_click_item_0".equals(tag)) {
                    return new ChatListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_click_item is invalid. Received: " + tag);
            }
            case  130: {
                if ("layout/settings_contact_item_0".equals(tag)) {
                    return new ContactFieldBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_contact_item is invalid. Received: " + tag);
            }
            case  131: {
                if ("layout/settings_edit_user_0".equals(tag)) {
                    return new EditProfileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_edit_user is invalid. Received: " + tag);
            }
            case  132: {
                if ("layout/settings_section_item_0".equals(tag)) {
                    return new CountBadgeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_section_item is invalid. Received: " + tag);
            }
            case  133: {
                if ("layout/settings_switch_item_0".equals(tag)) {
                    return new SettingItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_switch_item is invalid. Received: " + tag);
            }
            case  134: {
                if ("layout/settings_two_row_arrow_item_0".equals(tag)) {
                    return new ArrowRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_two_row_arrow_item is invalid. Received: " + tag);
            }
            case  135: {
                if ("layout/settings_two_row_item_0".equals(tag)) {
                    return new ContactItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_two_row_item is invalid. Received: " + tag);
            }
            case  136: {
                if ("layout/settings_view_0".equals(tag)) {
                    return new MotionSettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_view is invalid. Received: " + tag);
            }
            case  137: {
                if ("layout/share_contact_cell_item_0".equals(tag)) {
                    return new AvatarContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for share_contact_cell_item is invalid. Received: " + tag);
            }
            case  138: {
                if ("layout/share_contact_view_0".equals(tag)) {
                    return new AppBarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for share_contact_view is invalid. Received: " + tag);
            }
            case  139: {
                if ("layout/sticky_audio_player_view_0".equals(tag)) {
                    return new ChatOptionsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sticky_audio_player_view is invalid. Received: " + tag);
            }
            case  140: {
                if ("layout/sticky_section_header_0".equals(tag)) {
                    return new TitleTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for sticky_section_header is invalid. Received: " + tag);
            }
            case  141: {
                if ("layout/swipe_item_0".equals(tag)) {
                    return new MediaPlayerBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for swipe_item is invalid. Received: " + tag);
            }
            case  142: {
                // Local id 142 builds a WebPageBinding; case 143 builds the same class for
                // terms_of_service_view, and each still checks its own tag.
                if ("layout/system_message_item_0".equals(tag)) {
                    return new WebPageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for system_message_item is invalid. Received: " + tag);
            }
            case  143: {
                // Shares its binding class with case 142. A view tagged
                // layout/system_message_item_0 passed under this key throws here.
                if ("layout/terms_of_service_view_0".equals(tag)) {
                    return new WebPageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for terms_of_service_view is invalid. Received: " + tag);
            }
            case  144: {
                if ("layout/up_body_incoming_preview_0".equals(tag)) {
                    return new ChatBubbleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for up_body_incoming_preview is invalid. Received: " + tag);
            }
            case  145: {
                if ("layout/up_body_outgoing_preview_0".equals(tag)) {
                    return new ChatItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for up_body_outgoing_preview is invalid. Received: " + tag);
            }
            case  146: {
                if ("layout/view_group_msg_item_0".equals(tag)) {
                    return new SettingsMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_group_msg_item is invalid. Received: " + tag);
            }
            case  147: {
                if ("layout/view_pager_layout_0".equals(tag)) {
                    return new PlayerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_pager_layout is invalid. Received: " + tag);
            }
            case  148: {
                if ("layout/voip_item_incoming_0".equals(tag)) {
                    return new ChatItemBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for voip_item_incoming is invalid. Received: " + tag);
            }
            case  149: {
                if ("layout/voip_item_outgoing_0".equals(tag)) {
                    return new StatusItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for voip_item_outgoing is invalid. Received: " + tag);
            }
            case  150: {
                // Local id 150 closes bindGroup2: (150-1)/50 = 2. The next local id, 151, is the
                // only one in bindGroup3.
                if ("layout/welcome_bottom_sheet_0".equals(tag)) {
                    return new WebViewBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for welcome_bottom_sheet is invalid. Received: " + tag);
            }
        }
        // Fallback for an id in 101 to 150 without a case; every id in that range has one, so
        // getDataBinder does not reach this line.
        return null;
    }

    /**
     * Holds the single local id 151, because 151 layouts overflow three blocks of 50 by one. New
     * layouts sorted after welcome_page_main would get ids 152 onward and belong in this switch.
     */
    private final ViewDataBinding bindGroup3(DataBindingComponent component, View view, int layoutId, Object tag) {
        switch(layoutId) {
            case  151: {
                // Worked case: R.layout.welcome_page_main maps to 151, (151-1)/50 = 3 routes here,
                // and the tag layout/welcome_page_main_0 yields a ContactSyncBinding.
                if ("layout/welcome_page_main_0".equals(tag)) {
                    return new ContactSyncBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for welcome_page_main is invalid. Received: " + tag);
            }
        }
        // Fallback for any other id that getDataBinder routes here; none exists at present.
        return null;
    }

    /**
     * Builds a new list on each call holding one freshly constructed mapper from
     * androidx.databinding.library.baseAdapters; the list is sized for exactly that one entry.
     * This class keeps no reference to the list or the mapper, so a caller that changes either
     * does not affect later calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The dependency has the same simple name as this class, so it must be written fully
        // qualified. An import of it would clash with the class being declared.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves a binding in three steps: translate layoutId through layoutIds, require a non-null
     * view tag, then route by block of 50 to a bindGroup method. Returns null for a layoutId not
     * in layoutIds, leaving that key for some other mapper. Throws RuntimeException for an
     * untagged view of a known layout, and the chosen group method throws IllegalArgumentException
     * when the tag is non-null but not the expected string.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A key that is not present yields 0 from SparseIntArray.get, and the next test treats 0
        // as "not handled here".
        int localizedLayoutId = layoutIds.get(layoutId);
        // Every stored value lies from 1 to 151, so this positive test is the membership check. It
        // also keeps (localizedLayoutId - 1) from going negative in the division below.
        if(localizedLayoutId > 0) {
            // The tag is read once and passed down, so the case that runs compares and reports the
            // same object.
            final Object tag = view.getTag();
            // Checking here, before dispatch, means every bindGroup case can call equals on its
            // literal and build its message without meeting a null tag. A known layout on an
            // untagged view is reported with this generic message, not with the layout-specific
            // one.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each group method handles 50 consecutive local ids.
            switch((localizedLayoutId - 1) / 50) {
                // Worked case: local id 37 gives (37-1)/50 = 36/50 = 0, so bindGroup0 runs, and
                // case 37 checks for layout/contact_user_cell_item_0.
                case 0: {
                    return bindGroup0(component, view, localizedLayoutId, tag);
                }
                // Local id 75 gives (75-1)/50 = 74/50 = 1, so bindGroup1 resolves it, and case 75
                // checks for layout/item_incoming_video_preview_0.
                case 1: {
                    return bindGroup1(component, view, localizedLayoutId, tag);
                }
                // Local id 120 gives (120-1)/50 = 119/50 = 2, so bindGroup2 runs, and case 120
                // checks for layout/search_msg_item_0.
                case 2: {
                    return bindGroup2(component, view, localizedLayoutId, tag);
                }
                // Only local id 151 reaches this case at present, since (151-1)/50 = 3.
                case 3: {
                    return bindGroup3(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached when layoutId is not a key of layoutIds. No tag is read on that path, so an
        // untagged view of an unknown layout returns null rather than throwing.
        return null;
    }

    /**
     * Takes an array of root views. A null or empty array returns null before any lookup. For a
     * layoutId in layoutIds it reads only the first view's tag and throws when that tag is null.
     * No bindGroup method is called from here, so each path that does not throw ends in null,
     * whether or not the layout is known.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and length checks run before views[0] is read; without them a null array would
        // throw NullPointerException and an empty one ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same translation as the single-view overload: 0 means the key is not in layoutIds, and
        // the tag is then not inspected.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is inspected; the other entries in the array are not read, and a null
            // tag on them raises nothing.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here with null, for unknown keys and known ones
        // alike.
        return null;
    }

    /**
     * Reverses the tag checks in the bindGroup methods. Given a tag string such as
     * layout/welcome_page_main_0, it returns R.layout.welcome_page_main. Returns 0 for null and
     * for any string not in sKeys, so 0 is the not-found value in this direction as well as in
     * layoutIds.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returning early keeps null mapped to 0 without touching InnerBrLookup, so its map is not
        // built for a null query.
        if (tag == null) {
            return 0;
        }
        // This is the first read of InnerBrLookup.sKeys. On the first non-null call Java
        // initialises that nested class, running its static block to fill the map, before get
        // runs.
        Integer tmpVal = InnerBrLookup.sKeys.get(tag);
        // tmpVal is tested before it is unboxed; unboxing a null Integer to int would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Keeps the tag-to-constant map in its own nested class, so Java initialises it, and runs the
     * static block that fills it, only when getLayoutId first reads sKeys. getDataBinder never
     * reads it, so code that only builds bindings never pays for the 151 string entries.
     */
    private static class InnerBrLookup {
        /**
         * The initial capacity of 151 equals the number of puts below, sizing the map for its full
         * contents up front. The map is static and package-visible within the nested class;
         * getLayoutId only reads it.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(151);

        static {
            // Each key is the exact string that a bindGroup case compares the view tag with, and
            // each value is the R.layout constant that layoutIds maps to that case's local id. The
            // entries follow the same order as layoutIds, so this first entry pairs with local id
            // 1 and case 1 of bindGroup0.
            sKeys.put("layout/accept_decline_layout_0", R.layout.accept_decline_layout);
            sKeys.put("layout/active_group_item_0", R.layout.active_group_item);
            sKeys.put("layout/activity_screen_slide_0", R.layout.activity_screen_slide);
            sKeys.put("layout/activity_voip_0", R.layout.activity_voip);
            sKeys.put("layout/add_contact_frag_0", R.layout.add_contact_frag);
            sKeys.put("layout/add_user_to_group_item_0", R.layout.add_user_to_group_item);
            sKeys.put("layout/attach_bottom_sheet_0", R.layout.attach_bottom_sheet);
            sKeys.put("layout/attach_bottom_sheet_item_0", R.layout.attach_bottom_sheet_item);
            sKeys.put("layout/attach_select_img_item_0", R.layout.attach_select_img_item);
            sKeys.put("layout/audio_item_received_0", R.layout.audio_item_received);
            sKeys.put("layout/audio_item_sent_0", R.layout.audio_item_sent);
            sKeys.put("layout/auto_download_view_0", R.layout.auto_download_view);
            sKeys.put("layout/blocked_user_item_0", R.layout.blocked_user_item);
            sKeys.put("layout/blocked_user_view_0", R.layout.blocked_user_view);
            sKeys.put("layout/bottom_sheet_item_0", R.layout.bottom_sheet_item);
            sKeys.put("layout/bottom_sheet_view_0", R.layout.bottom_sheet_view);
            sKeys.put("layout/bug_report_view_0", R.layout.bug_report_view);
            sKeys.put("layout/call_bottom_layout_0", R.layout.call_bottom_layout);
            sKeys.put("layout/call_history_cell_item_0", R.layout.call_history_cell_item);
            sKeys.put("layout/cell_add_item_0", R.layout.cell_add_item);
            sKeys.put("layout/chat_activity_0", R.layout.chat_activity);
            sKeys.put("layout/chat_background_0", R.layout.chat_background);
            sKeys.put("layout/chat_bg_item_0", R.layout.chat_bg_item);
            sKeys.put("layout/chat_color_item_0", R.layout.chat_color_item);
            sKeys.put("layout/chat_popop_menu_0", R.layout.chat_popop_menu);
            sKeys.put("layout/chat_sticky_date_view_0", R.layout.chat_sticky_date_view);
            sKeys.put("layout/choose_photo_bottom_sheet_0", R.layout.choose_photo_bottom_sheet);
            sKeys.put("layout/clear_storage_view_0", R.layout.clear_storage_view);
            sKeys.put("layout/contact_item_received_0", R.layout.contact_item_received);
            sKeys.put("layout/contact_item_sent_0", R.layout.contact_item_sent);
            sKeys.put("layout/contact_main_frag_0", R.layout.contact_main_frag);
            sKeys.put("layout/contact_profile_view_0", R.layout.contact_profile_view);
            sKeys.put("layout/contact_selection_0", R.layout.contact_selection);
            sKeys.put("layout/contact_text_cell_item_0", R.layout.contact_text_cell_item);
            sKeys.put("layout/contact_top_content_0", R.layout.contact_top_content);
            sKeys.put("layout/contact_top_item_0", R.layout.contact_top_item);
            sKeys.put("layout/contact_user_cell_item_0", R.layout.contact_user_cell_item);
            sKeys.put("layout/conversation_bottom_sheet_0", R.layout.conversation_bottom_sheet);
            sKeys.put("layout/conversation_cell_item_0", R.layout.conversation_cell_item);
            sKeys.put("layout/conversation_list_view_0", R.layout.conversation_list_view);
            sKeys.put("layout/country_cell_item_0", R.layout.country_cell_item);
            sKeys.put("layout/create_group_final_fragment_0", R.layout.create_group_final_fragment);
            sKeys.put("layout/create_group_final_user_item_0", R.layout.create_group_final_user_item);
            sKeys.put("layout/create_group_fragment_0", R.layout.create_group_fragment);
            sKeys.put("layout/create_profile_fragment_0", R.layout.create_profile_fragment);
            sKeys.put("layout/dialog_text_editor_0", R.layout.dialog_text_editor);
            sKeys.put("layout/divider_cell_item_0", R.layout.divider_cell_item);
            sKeys.put("layout/empty_view_24_0", R.layout.empty_view_24);
            sKeys.put("layout/file_item_received_0", R.layout.file_item_received);
            // Fiftieth entry, pairing with local id 50, the last case of bindGroup0.
            sKeys.put("layout/file_item_sent_0", R.layout.file_item_sent);
            // Fifty-first entry, pairing with local id 51 and the first case of bindGroup1.
            sKeys.put("layout/forward_conversation_list_view_0", R.layout.forward_conversation_list_view);
            sKeys.put("layout/fragment_background_color_0", R.layout.fragment_background_color);
            sKeys.put("layout/fragment_bg_preview_0", R.layout.fragment_bg_preview);
            // The string must stay identical to the tag case 54 compares. Calling getLayoutId with
            // it returns R.layout.fragment_call_history, which layoutIds maps to 54.
            sKeys.put("layout/fragment_call_history_0", R.layout.fragment_call_history);
            sKeys.put("layout/fragment_crop_image_0", R.layout.fragment_crop_image);
            sKeys.put("layout/fragment_edit_image_0", R.layout.fragment_edit_image);
            sKeys.put("layout/fragment_forward_0", R.layout.fragment_forward);
            sKeys.put("layout/fragment_forward_contact_0", R.layout.fragment_forward_contact);
            sKeys.put("layout/fragment_photo_editor_0", R.layout.fragment_photo_editor);
            sKeys.put("layout/fragment_screen_slide_page_0", R.layout.fragment_screen_slide_page);
            sKeys.put("layout/frame_layout_0", R.layout.frame_layout);
            sKeys.put("layout/gray_section_cell_0", R.layout.gray_section_cell);
            sKeys.put("layout/group_contact_user_cell_item_0", R.layout.group_contact_user_cell_item);
            sKeys.put("layout/group_notifications_item_0", R.layout.group_notifications_item);
            sKeys.put("layout/group_profile_fragment_0", R.layout.group_profile_fragment);
            sKeys.put("layout/group_profile_user_item_0", R.layout.group_profile_user_item);
            sKeys.put("layout/image_item_circle_0", R.layout.image_item_circle);
            sKeys.put("layout/image_item_rectangle_0", R.layout.image_item_rectangle);
            sKeys.put("layout/img_selection_0", R.layout.img_selection);
            sKeys.put("layout/invite_contact_item_0", R.layout.invite_contact_item);
            sKeys.put("layout/invite_contact_selection_0", R.layout.invite_contact_selection);
            sKeys.put("layout/invite_contact_view_0", R.layout.invite_contact_view);
            sKeys.put("layout/item_incoming_audio_preview_0", R.layout.item_incoming_audio_preview);
            sKeys.put("layout/item_incoming_image_preview_0", R.layout.item_incoming_image_preview);
            sKeys.put("layout/item_incoming_video_preview_0", R.layout.item_incoming_video_preview);
            sKeys.put("layout/item_outgoing_audio_preview_0", R.layout.item_outgoing_audio_preview);
            sKeys.put("layout/item_outgoing_image_preview_0", R.layout.item_outgoing_image_preview);
            sKeys.put("layout/item_outgoing_video_preview_0", R.layout.item_outgoing_video_preview);
            sKeys.put("layout/item_reply_incoming_preview_0", R.layout.item_reply_incoming_preview);
            sKeys.put("layout/item_reply_outgoing_preview_0", R.layout.item_reply_outgoing_preview);
            sKeys.put("layout/item_reply_with_audio_incoming_0", R.layout.item_reply_with_audio_incoming);
            sKeys.put("layout/item_reply_with_audio_incoming_preview_0", R.layout.item_reply_with_audio_incoming_preview);
            sKeys.put("layout/item_reply_with_audio_outgoing_0", R.layout.item_reply_with_audio_outgoing);
            sKeys.put("layout/item_reply_with_audio_outgoing_preview_0", R.layout.item_reply_with_audio_outgoing_preview);
            sKeys.put("layout/item_reply_with_contact_incoming_0", R.layout.item_reply_with_contact_incoming);
            sKeys.put("layout/item_reply_with_contact_incoming_preview_0", R.layout.item_reply_with_contact_incoming_preview);
            sKeys.put("layout/item_reply_with_contact_outgoing_0", R.layout.item_reply_with_contact_outgoing);
            sKeys.put("layout/item_reply_with_contact_outgoing_preview_0", R.layout.item_reply_with_contact_outgoing_preview);
            sKeys.put("layout/item_reply_with_file_incoming_0", R.layout.item_reply_with_file_incoming);
            sKeys.put("layout/item_reply_with_file_incoming_preview_0", R.layout.item_reply_with_file_incoming_preview);
            sKeys.put("layout/item_reply_with_file_outgoing_0", R.layout.item_reply_with_file_outgoing);
            sKeys.put("layout/item_reply_with_file_outgoing_preview_0", R.layout.item_reply_with_file_outgoing_preview);
            sKeys.put("layout/item_reply_with_image_incoming_0", R.layout.item_reply_with_image_incoming);
            sKeys.put("layout/item_reply_with_image_incoming_preview_0", R.layout.item_reply_with_image_incoming_preview);
            sKeys.put("layout/item_reply_with_image_outgoing_0", R.layout.item_reply_with_image_outgoing);
            sKeys.put("layout/item_reply_with_image_outgoing_preview_0", R.layout.item_reply_with_image_outgoing_preview);
            sKeys.put("layout/item_reply_with_video_incoming_0", R.layout.item_reply_with_video_incoming);
            sKeys.put("layout/item_reply_with_video_incoming_preview_0", R.layout.item_reply_with_video_incoming_preview);
            sKeys.put("layout/item_reply_with_video_outgoing_0", R.layout.item_reply_with_video_outgoing);
            // Hundredth entry, pairing with local id 100, the last case of bindGroup1.
            sKeys.put("layout/item_reply_with_video_outgoing_preview_0", R.layout.item_reply_with_video_outgoing_preview);
            // Hundred-and-first entry, pairing with local id 101 and the first case of bindGroup2.
            sKeys.put("layout/login_country_list_0", R.layout.login_country_list);
            sKeys.put("layout/login_phone_fragment_0", R.layout.login_phone_fragment);
            sKeys.put("layout/manage_storage_view_0", R.layout.manage_storage_view);
            sKeys.put("layout/message_item_received_0", R.layout.message_item_received);
            sKeys.put("layout/message_item_sent_0", R.layout.message_item_sent);
            sKeys.put("layout/motion_contact_profile_layout_header_0", R.layout.motion_contact_profile_layout_header);
            sKeys.put("layout/motion_group_profile_layout_header_0", R.layout.motion_group_profile_layout_header);
            sKeys.put("layout/motion_settings_layout_header_0", R.layout.motion_settings_layout_header);
            sKeys.put("layout/nav_header_main_0", R.layout.nav_header_main);
            sKeys.put("layout/passcode_activity_0", R.layout.passcode_activity);
            sKeys.put("layout/passcode_circle_view_0", R.layout.passcode_circle_view);
            sKeys.put("layout/passcode_numbers_view_0", R.layout.passcode_numbers_view);
            sKeys.put("layout/passcode_view_0", R.layout.passcode_view);
            sKeys.put("layout/phone_verification_0", R.layout.phone_verification);
            sKeys.put("layout/photo_viewer_0", R.layout.photo_viewer);
            sKeys.put("layout/privacy_policy_fragment_0", R.layout.privacy_policy_fragment);
            sKeys.put("layout/profile_edit_user_view_0", R.layout.profile_edit_user_view);
            sKeys.put("layout/reply_item_received_0", R.layout.reply_item_received);
            sKeys.put("layout/reply_item_sent_0", R.layout.reply_item_sent);
            sKeys.put("layout/search_msg_item_0", R.layout.search_msg_item);
            sKeys.put("layout/search_view_0", R.layout.search_view);
            sKeys.put("layout/section_row_layout_0", R.layout.section_row_layout);
            sKeys.put("layout/select_chat_view_0", R.layout.select_chat_view);
            sKeys.put("layout/select_contact_cell_item_0", R.layout.select_contact_cell_item);
            sKeys.put("layout/select_contact_view_0", R.layout.select_contact_view);
            sKeys.put("layout/select_language_0", R.layout.select_language);
            sKeys.put("layout/select_language_item_0", R.layout.select_language_item);
            sKeys.put("layout/settings_arrow_item_0", R.layout.settings_arrow_item);
            sKeys.put("layout/settings_click_item_0", R.layout.settings_click_item);
            sKeys.put("layout/settings_contact_item_0", R.layout.settings_contact_item);
            sKeys.put("layout/settings_edit_user_0", R.layout.settings_edit_user);
            sKeys.put("layout/settings_section_item_0", R.layout.settings_section_item);
            sKeys.put("layout/settings_switch_item_0", R.layout.settings_switch_item);
            sKeys.put("layout/settings_two_row_arrow_item_0", R.layout.settings_two_row_arrow_item);
            sKeys.put("layout/settings_two_row_item_0", R.layout.settings_two_row_item);
            sKeys.put("layout/settings_view_0", R.layout.settings_view);
            sKeys.put("layout/share_contact_cell_item_0", R.layout.share_contact_cell_item);
            sKeys.put("layout/share_contact_view_0", R.layout.share_contact_view);
            sKeys.put("layout/sticky_audio_player_view_0", R.layout.sticky_audio_player_view);
            sKeys.put("layout/sticky_section_header_0", R.layout.sticky_section_header);
            sKeys.put("layout/swipe_item_0", R.layout.swipe_item);
            // Two adjacent entries, each paired with the layout whose case builds a
            // WebPageBinding. getLayoutId still returns different constants for the two strings,
            // because the keys differ even though the binding class is shared.
            sKeys.put("layout/system_message_item_0", R.layout.system_message_item);
            sKeys.put("layout/terms_of_service_view_0", R.layout.terms_of_service_view);
            sKeys.put("layout/up_body_incoming_preview_0", R.layout.up_body_incoming_preview);
            sKeys.put("layout/up_body_outgoing_preview_0", R.layout.up_body_outgoing_preview);
            sKeys.put("layout/view_group_msg_item_0", R.layout.view_group_msg_item);
            sKeys.put("layout/view_pager_layout_0", R.layout.view_pager_layout);
            sKeys.put("layout/voip_item_incoming_0", R.layout.voip_item_incoming);
            sKeys.put("layout/voip_item_outgoing_0", R.layout.voip_item_outgoing);
            // Hundred-and-fiftieth entry, pairing with local id 150, the last case of bindGroup2.
            sKeys.put("layout/welcome_bottom_sheet_0", R.layout.welcome_bottom_sheet);
            // Last entry, pairing with local id 151 in bindGroup3. Round trip:
            // getLayoutId("layout/welcome_page_main_0") returns R.layout.welcome_page_main.
            // Passing that constant back to getDataBinder with a view carrying the same tag yields
            // a ContactSyncBinding.
            sKeys.put("layout/welcome_page_main_0", R.layout.welcome_page_main);
        }
    }
}
