/*
 * Dagger injector for SelectChatFragment; Dagger obtains it through the nested Builder factory,
 * then calls inject on a fragment.
 */
package app.injection2;

import app.conversation.SelectChatFragment;

import dagger.android.AndroidInjector;

public interface ActivityInjector extends AndroidInjector<SelectChatFragment> {

    public interface Builder extends AndroidInjector.Factory<SelectChatFragment> {

    }
}
