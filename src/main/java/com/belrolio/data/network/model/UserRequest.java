/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.belrolio.data.network.model;

public class UserRequest {

}
