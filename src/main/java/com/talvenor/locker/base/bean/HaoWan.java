/*
 * Declares an empty serializable type with no fields or behaviour.
 */
package com.talvenor.locker.base.bean;

import java.io.Serializable;

public class HaoWan implements Serializable {

}
