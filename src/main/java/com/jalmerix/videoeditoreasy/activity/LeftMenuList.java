package com.jalmerix.videoeditoreasy.activity;

/**
 * An entry of the left menu list kept in MyResources.listLeftmenu.
 */
public class LeftMenuList {
}
