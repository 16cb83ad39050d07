/*
 * Holds two public one-element int arrays; final fixes each reference, not its element.
 */
package com.syrano.nativechat;

public final class ChatResourceIds {

	public static final int[] attrIdsPrimary = {2130771014};

	public static final int[] attrIdsSecondary = {2130969325};
}
