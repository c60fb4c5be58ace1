/*
 * Tests the field checks of StringUtils under the plain JUnit runner.
 */
package com.belrolio.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The field rules of login, sign-up and the account page.
 */
public class ValidationRulesTest {

    @Test
    public void emailPhoneAndPasswordRules() {
        // An e-mail needs a dot in its domain and no spaces, while a plus sign in the local part
        // is accepted.
        assertFalse(StringUtils.isEmailInvalid("taro.yamada+1@mail.example.jp"));
        assertTrue(StringUtils.isEmailInvalid("taro@example"));
        assertTrue(StringUtils.isEmailInvalid("taro yamada@example.com"));

        // isNumber refuses hyphens. isPhoneValid accepts ten digits and refuses nine or twelve.
        assertTrue(StringUtils.isNumber("09012345678"));
        assertFalse(StringUtils.isNumber("090-1234-5678"));
        assertTrue(StringUtils.isPhoneValid("031234567"));
        assertFalse(StringUtils.isPhoneValid("03123456"));
        assertFalse(StringUtils.isPhoneValid("090123456789"));

        // A password must have 8 to 12 characters, with 7 and 13 both refused. Symbols are
        // accepted and a space is refused.
        assertTrue(StringUtils.isAnphabetForPass("pass@#$1"));
        assertTrue(StringUtils.isAnphabetForPass("abcdefgh1234"));
        assertFalse(StringUtils.isAnphabetForPass("pass123"));
        assertFalse(StringUtils.isAnphabetForPass("abcdefgh12345"));
        assertFalse(StringUtils.isAnphabetForPass("pass word1"));
    }
}
