/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.belnoren.algosoft.view.group;

public class GroupDropDownTest {

}
