/*
 * Empty base class extended by BankManager and UserManager; it declares no members.
 */
package com.calrenor.wulin.manager;

public class BaseManager {
}
