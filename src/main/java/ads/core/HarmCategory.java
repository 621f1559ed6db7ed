/*
 * Five harm categories, with UNKNOWN declared first so its ordinal is zero.
 */
package ads.core;

/** Represents the category of harm. */
public enum HarmCategory
{
  UNKNOWN,
  
  HARASSMENT, 
  HATE_SPEECH, 
  SEXUALLY_EXPLICIT, 
  DANGEROUS_CONTENT
}
