/*
 * Maps integer location codes to enum constants, each holding one numeric id and one lowercase,
 * hyphen-joined title, and turns a raw code back into its constant. Code 0x0 is the unknown entry,
 * ordinal entries use codes from 0x1 up to 0xff, and the named places front through external fill
 * the codes 0x100 to 0x110. Constants are declared in alphabetical order of their names, not in
 * numeric order, so neither ordinal() nor a position in values() matches the id. resolve scans the
 * constants for an equal id and returns null when none matches, while id() and title() hand back
 * the stored pair through ISparseFieldEnum.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

/**
 * Each constant binds exactly one int code to one title. A new constant needs a code that no other
 * constant uses, because resolve returns the first match in declaration order, and a second
 * constant with the same code could never be returned by it.
 */
public enum AccessLocationId implements ISparseFieldEnum {
    /**
     * Named places sit above the ordinal range. Auxiliary is 0x108, which is 264, so it cannot
     * collide with any ordinal entry, whose codes stop at 0xff, which is 255.
     */
    ACCESS_LOCATION_AUXILIARY(0x108, "auxiliary"),
    ACCESS_LOCATION_BACK(0x101, "back"),
    ACCESS_LOCATION_BACKUP(0x107, "backup"),
    ACCESS_LOCATION_BOTTOM(0x103, "bottom"),
    ACCESS_LOCATION_EIGHTEENTH(0x12, "eighteenth"),
    /**
     * Ordinal codes equal the number spelled in the title when read as decimal. Eighth is 0x8,
     * which is 8, and eighteenth just above is 0x12, which is 18, so reading the hex digits of an
     * id directly as a decimal number gives the wrong ordinal.
     */
    ACCESS_LOCATION_EIGHTH(0x8, "eighth"),
    ACCESS_LOCATION_EIGHTIETH(0x50, "eightieth"),
    ACCESS_LOCATION_EIGHTY_EIGHTH(0x58, "eighty-eighth"),
    ACCESS_LOCATION_EIGHTY_FIFTH(0x55, "eighty-fifth"),
    ACCESS_LOCATION_EIGHTY_FIRST(0x51, "eighty-first"),
    ACCESS_LOCATION_EIGHTY_FOURTH(0x54, "eighty-fourth"),
    ACCESS_LOCATION_EIGHTY_NINETH(0x59, "eighty-nineth"),
    ACCESS_LOCATION_EIGHTY_SECOND(0x52, "eighty-second"),
    ACCESS_LOCATION_EIGHTY_SEVENTH(0x57, "eighty-seventh"),
    ACCESS_LOCATION_EIGHTY_SIXTH(0x56, "eighty-sixth"),
    ACCESS_LOCATION_EIGHTY_THIRD(0x53, "eighty-third"),
    ACCESS_LOCATION_ELEVENTH(0xb, "eleventh"),
    ACCESS_LOCATION_EXTERNAL(0x110, "external"),
    ACCESS_LOCATION_FIFTEENTH(0xf, "fifteenth"),
    ACCESS_LOCATION_FIFTH(0x5, "fifth"),
    ACCESS_LOCATION_FIFTIETH(0x32, "fiftieth"),
    ACCESS_LOCATION_FIFTY_EIGHTH(0x3a, "fifty-eighth"),
    ACCESS_LOCATION_FIFTY_FIFTH(0x37, "fifty-fifth"),
    ACCESS_LOCATION_FIFTY_FIRST(0x33, "fifty-first"),
    ACCESS_LOCATION_FIFTY_FOURTH(0x36, "fifty-fourth"),
    ACCESS_LOCATION_FIFTY_NINETH(0x3b, "fifty-nineth"),
    ACCESS_LOCATION_FIFTY_SECOND(0x34, "fifty-second"),
    ACCESS_LOCATION_FIFTY_SEVENTH(0x39, "fifty-seventh"),
    ACCESS_LOCATION_FIFTY_SIXTH(0x38, "fifty-sixth"),
    ACCESS_LOCATION_FIFTY_THIRD(0x35, "fifty-third"),
    ACCESS_LOCATION_FIRST(0x1, "first"),
    ACCESS_LOCATION_FLASH(0x10a, "flash"),
    ACCESS_LOCATION_FORTIETH(0x28, "fortieth"),
    ACCESS_LOCATION_FOURTEENTH(0xe, "fourteenth"),
    ACCESS_LOCATION_FOURTH(0x4, "fourth"),
    ACCESS_LOCATION_FOURTY_EIGHTH(0x30, "fourty-eighth"),
    ACCESS_LOCATION_FOURTY_FIFTH(0x2d, "fourty-fifth"),
    ACCESS_LOCATION_FOURTY_FIRST(0x29, "fourty-first"),
    ACCESS_LOCATION_FOURTY_FOURTH(0x2c, "fourty-fourth"),
    ACCESS_LOCATION_FOURTY_NINETH(0x31, "fourty-nineth"),
    ACCESS_LOCATION_FOURTY_SECOND(0x2a, "fourty-second"),
    ACCESS_LOCATION_FOURTY_SEVENTH(0x2f, "fourty-seventh"),
    ACCESS_LOCATION_FOURTY_SIXTH(0x2e, "fourty-sixth"),
    ACCESS_LOCATION_FOURTY_THIRD(0x2b, "fourty-third"),
    /**
     * Front is 0x100, which is 256, the lowest named code and one past the highest ordinal code
     * 0xff. Named entries then run up without gaps: back 0x101, top 0x102, and so on to external
     * at 0x110.
     */
    ACCESS_LOCATION_FRONT(0x100, "front"),
    ACCESS_LOCATION_INSIDE(0x10b, "inside"),
    ACCESS_LOCATION_INTERNAL(0x10f, "internal"),
    ACCESS_LOCATION_LEFT(0x10d, "left"),
    ACCESS_LOCATION_LOWER(0x105, "lower"),
    ACCESS_LOCATION_MAIN(0x106, "main"),
    ACCESS_LOCATION_NINETEENTH(0x13, "nineteenth"),
    ACCESS_LOCATION_NINETH(0x9, "nineth"),
    ACCESS_LOCATION_NINETIETH(0x5a, "ninetieth"),
    ACCESS_LOCATION_NINETY_EIGHTH(0x62, "ninety-eighth"),
    ACCESS_LOCATION_NINETY_FIFTH(0x5f, "ninety-fifth"),
    ACCESS_LOCATION_NINETY_FIRST(0x5b, "ninety-first"),
    ACCESS_LOCATION_NINETY_FOURTH(0x5e, "ninety-fourth"),
    ACCESS_LOCATION_NINETY_NINETH(0x63, "ninety-nineth"),
    ACCESS_LOCATION_NINETY_SECOND(0x5c, "ninety-second"),
    ACCESS_LOCATION_NINETY_SEVENTH(0x61, "ninety-seventh"),
    ACCESS_LOCATION_NINETY_SIXTH(0x60, "ninety-sixth"),
    ACCESS_LOCATION_NINETY_THIRD(0x5d, "ninety-third"),
    /**
     * Codes above 99 follow the same rule: 0x76 is 118, one-hundred-and-eighteenth, and 0x6c is
     * 108, one-hundred-and-eighth. Round tens such as one-hundred-eightieth leave out the "and" in
     * their titles, so a new title should copy the exact pattern of its neighbours, since title()
     * returns the string exactly as declared.
     */
    ACCESS_LOCATION_ONE_HUNDRED_AND_EIGHTEENTH(0x76, "one-hundred-and-eighteenth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_EIGHTH(0x6c, "one-hundred-and-eighth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_EIGHTY_EIGHTH(0xbc, "one-hundred-and-eighty-eighth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_EIGHTY_FIFTH(0xb9, "one-hundred-and-eighty-fifth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_EIGHTY_FIRST(0xb5, "one-hundred-and-eighty-first"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_EIGHTY_FOURTH(0xb8, "one-hundred-and-eighty-fourth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_EIGHTY_NINETH(0xbd, "one-hundred-and-eighty-nineth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_EIGHTY_SECOND(0xb6, "one-hundred-and-eighty-second"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_EIGHTY_SEVENTH(0xbb, "one-hundred-and-eighty-seventh"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_EIGHTY_SIXTH(0xba, "one-hundred-and-eighty-sixth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_EIGHTY_THIRD(0xb7, "one-hundred-and-eighty-third"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_ELEVENTH(0x6f, "one-hundred-and-eleventh"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FIFTEENTH(0x73, "one-hundred-and-fifteenth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FIFTH(0x69, "one-hundred-and-fifth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FIFTY_EIGHTH(0x9e, "one-hundred-and-fifty-eighth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FIFTY_FIFTH(0x9b, "one-hundred-and-fifty-fifth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FIFTY_FIRST(0x97, "one-hundred-and-fifty-first"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FIFTY_FOURTH(0x9a, "one-hundred-and-fifty-fourth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FIFTY_NINETH(0x9f, "one-hundred-and-fifty-nineth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FIFTY_SECOND(0x98, "one-hundred-and-fifty-second"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FIFTY_SEVENTH(0x9d, "one-hundred-and-fifty-seventh"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FIFTY_SIXTH(0x9c, "one-hundred-and-fifty-sixth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FIFTY_THIRD(0x99, "one-hundred-and-fifty-third"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FIRST(0x65, "one-hundred-and-first"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FOURTEENTH(0x72, "one-hundred-and-fourteenth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FOURTH(0x68, "one-hundred-and-fourth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FOURTY_EIGHTH(0x94, "one-hundred-and-fourty-eighth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FOURTY_FIFTH(0x91, "one-hundred-and-fourty-fifth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FOURTY_FIRST(0x8d, "one-hundred-and-fourty-first"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FOURTY_FOURTH(0x90, "one-hundred-and-fourty-fourth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FOURTY_NINETH(0x95, "one-hundred-and-fourty-nineth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FOURTY_SECOND(0x8e, "one-hundred-and-fourty-second"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FOURTY_SEVENTH(0x93, "one-hundred-and-fourty-seventh"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FOURTY_SIXTH(0x92, "one-hundred-and-fourty-sixth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_FOURTY_THIRD(0x8f, "one-hundred-and-fourty-third"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_NINETEENTH(0x77, "one-hundred-and-nineteenth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_NINETH(0x6d, "one-hundred-and-nineth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_NINETY_EIGHTH(0xc6, "one-hundred-and-ninety-eighth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_NINETY_FIFTH(0xc3, "one-hundred-and-ninety-fifth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_NINETY_FIRST(0xbf, "one-hundred-and-ninety-first"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_NINETY_FOURTH(0xc2, "one-hundred-and-ninety-fourth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_NINETY_NINETH(0xc7, "one-hundred-and-ninety-nineth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_NINETY_SECOND(0xc0, "one-hundred-and-ninety-second"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_NINETY_SEVENTH(0xc5, "one-hundred-and-ninety-seventh"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_NINETY_SIXTH(0xc4, "one-hundred-and-ninety-sixth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_NINETY_THIRD(0xc1, "one-hundred-and-ninety-third"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SECOND(0x66, "one-hundred-and-second"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SEVENTEENTH(0x75, "one-hundred-and-seventeenth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SEVENTH(0x6b, "one-hundred-and-seventh"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SEVENTY_EIGHTH(0xb2, "one-hundred-and-seventy-eighth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SEVENTY_FIFTH(0xaf, "one-hundred-and-seventy-fifth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SEVENTY_FIRST(0xab, "one-hundred-and-seventy-first"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SEVENTY_FOURTH(0xae, "one-hundred-and-seventy-fourth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SEVENTY_NINETH(0xb3, "one-hundred-and-seventy-nineth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SEVENTY_SECOND(0xac, "one-hundred-and-seventy-second"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SEVENTY_SEVENTH(0xb1, "one-hundred-and-seventy-seventh"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SEVENTY_SIXTH(0xb0, "one-hundred-and-seventy-sixth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SEVENTY_THIRD(0xad, "one-hundred-and-seventy-third"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SIXTEENTH(0x74, "one-hundred-and-sixteenth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SIXTH(0x6a, "one-hundred-and-sixth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SIXTY_EIGHTH(0xa8, "one-hundred-and-sixty-eighth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SIXTY_FIFTH(0xa5, "one-hundred-and-sixty-fifth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SIXTY_FIRST(0xa1, "one-hundred-and-sixty-first"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SIXTY_FOURTH(0xa4, "one-hundred-and-sixty-fourth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SIXTY_NINETH(0xa9, "one-hundred-and-sixty-nineth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SIXTY_SECOND(0xa2, "one-hundred-and-sixty-second"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SIXTY_SEVENTH(0xa7, "one-hundred-and-sixty-seventh"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SIXTY_SIXTH(0xa6, "one-hundred-and-sixty-sixth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_SIXTY_THIRD(0xa3, "one-hundred-and-sixty-third"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_TENTH(0x6e, "one-hundred-and-tenth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_THIRD(0x67, "one-hundred-and-third"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_THIRTEENTH(0x71, "one-hundred-and-thirteenth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_THIRTY_EIGHTH(0x8a, "one-hundred-and-thirty-eighth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_THIRTY_FIFTH(0x87, "one-hundred-and-thirty-fifth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_THIRTY_FIRST(0x83, "one-hundred-and-thirty-first"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_THIRTY_FOURTH(0x86, "one-hundred-and-thirty-fourth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_THIRTY_NINETH(0x8b, "one-hundred-and-thirty-nineth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_THIRTY_SECOND(0x84, "one-hundred-and-thirty-second"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_THIRTY_SEVENTH(0x89, "one-hundred-and-thirty-seventh"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_THIRTY_SIXTH(0x88, "one-hundred-and-thirty-sixth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_THIRTY_THIRD(0x85, "one-hundred-and-thirty-third"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_TWELVETH(0x70, "one-hundred-and-twelveth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_TWENTY_EIGHTH(0x80, "one-hundred-and-twenty-eighth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_TWENTY_FIFTH(0x7d, "one-hundred-and-twenty-fifth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_TWENTY_FIRST(0x79, "one-hundred-and-twenty-first"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_TWENTY_FOURTH(0x7c, "one-hundred-and-twenty-fourth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_TWENTY_NINETH(0x81, "one-hundred-and-twenty-nineth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_TWENTY_SECOND(0x7a, "one-hundred-and-twenty-second"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_TWENTY_SEVENTH(0x7f, "one-hundred-and-twenty-seventh"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_TWENTY_SIXTH(0x7e, "one-hundred-and-twenty-sixth"),
    ACCESS_LOCATION_ONE_HUNDRED_AND_TWENTY_THIRD(0x7b, "one-hundred-and-twenty-third"),
    ACCESS_LOCATION_ONE_HUNDRED_EIGHTIETH(0xb4, "one-hundred-eightieth"),
    ACCESS_LOCATION_ONE_HUNDRED_FIFTIETH(0x96, "one-hundred-fiftieth"),
    ACCESS_LOCATION_ONE_HUNDRED_FORTIETH(0x8c, "one-hundred-fortieth"),
    ACCESS_LOCATION_ONE_HUNDRED_NINETIETH(0xbe, "one-hundred-ninetieth"),
    ACCESS_LOCATION_ONE_HUNDRED_SEVENTIETH(0xaa, "one-hundred-seventieth"),
    ACCESS_LOCATION_ONE_HUNDRED_SIXTIETH(0xa0, "one-hundred-sixtieth"),
    ACCESS_LOCATION_ONE_HUNDRED_THIRTIETH(0x82, "one-hundred-thirtieth"),
    ACCESS_LOCATION_ONE_HUNDRED_TWENTIETH(0x78, "one-hundred-twentieth"),
    /**
     * One-hundredth is 0x64, which is 100, the first code that needs a three-word title. Every
     * code between 0x65 and 0xff spells its hundreds part before the rest.
     */
    ACCESS_LOCATION_ONE_HUNDREDTH(0x64, "one-hundredth"),
    ACCESS_LOCATION_OUTSIDE(0x10c, "outside"),
    ACCESS_LOCATION_RIGHT(0x10e, "right"),
    ACCESS_LOCATION_SECOND(0x2, "second"),
    ACCESS_LOCATION_SEVENTEENTH(0x11, "seventeenth"),
    ACCESS_LOCATION_SEVENTH(0x7, "seventh"),
    ACCESS_LOCATION_SEVENTIETH(0x46, "seventieth"),
    ACCESS_LOCATION_SEVENTY_EIGHTH(0x4e, "seventy-eighth"),
    ACCESS_LOCATION_SEVENTY_FIFTH(0x4b, "seventy-fifth"),
    ACCESS_LOCATION_SEVENTY_FIRST(0x47, "seventy-first"),
    ACCESS_LOCATION_SEVENTY_FOURTH(0x4a, "seventy-fourth"),
    ACCESS_LOCATION_SEVENTY_NINETH(0x4f, "seventy-nineth"),
    ACCESS_LOCATION_SEVENTY_SECOND(0x48, "seventy-second"),
    ACCESS_LOCATION_SEVENTY_SEVENTH(0x4d, "seventy-seventh"),
    ACCESS_LOCATION_SEVENTY_SIXTH(0x4c, "seventy-sixth"),
    ACCESS_LOCATION_SEVENTY_THIRD(0x49, "seventy-third"),
    ACCESS_LOCATION_SIXTEENTH(0x10, "sixteenth"),
    ACCESS_LOCATION_SIXTH(0x6, "sixth"),
    ACCESS_LOCATION_SIXTIETH(0x3c, "sixtieth"),
    ACCESS_LOCATION_SIXTY_EIGHTH(0x44, "sixty-eighth"),
    ACCESS_LOCATION_SIXTY_FIFTH(0x41, "sixty-fifth"),
    ACCESS_LOCATION_SIXTY_FIRST(0x3d, "sixty-first"),
    ACCESS_LOCATION_SIXTY_FOURTH(0x40, "sixty-fourth"),
    ACCESS_LOCATION_SIXTY_NINETH(0x45, "sixty-nineth"),
    ACCESS_LOCATION_SIXTY_SECOND(0x3e, "sixty-second"),
    ACCESS_LOCATION_SIXTY_SEVENTH(0x43, "sixty-seventh"),
    ACCESS_LOCATION_SIXTY_SIXTH(0x42, "sixty-sixth"),
    ACCESS_LOCATION_SIXTY_THIRD(0x3f, "sixty-third"),
    ACCESS_LOCATION_SUPPLEMENTARY(0x109, "supplementary"),
    ACCESS_LOCATION_TENTH(0xa, "tenth"),
    ACCESS_LOCATION_THIRD(0x3, "third"),
    ACCESS_LOCATION_THIRTEENTH(0xd, "thirteenth"),
    ACCESS_LOCATION_THIRTIETH(0x1e, "thirtieth"),
    ACCESS_LOCATION_THIRTY_EIGHTH(0x26, "thirty-eighth"),
    ACCESS_LOCATION_THIRTY_FIFTH(0x23, "thirty-fifth"),
    ACCESS_LOCATION_THIRTY_FIRST(0x1f, "thirty-first"),
    ACCESS_LOCATION_THIRTY_FOURTH(0x22, "thirty-fourth"),
    ACCESS_LOCATION_THIRTY_NINETH(0x27, "thirty-nineth"),
    ACCESS_LOCATION_THIRTY_SECOND(0x20, "thirty-second"),
    ACCESS_LOCATION_THIRTY_SEVENTH(0x25, "thirty-seventh"),
    ACCESS_LOCATION_THIRTY_SIXTH(0x24, "thirty-sixth"),
    ACCESS_LOCATION_THIRTY_THIRD(0x21, "thirty-third"),
    ACCESS_LOCATION_TOP(0x102, "top"),
    ACCESS_LOCATION_TWELVETH(0xc, "twelveth"),
    ACCESS_LOCATION_TWENTIETH(0x14, "twentieth"),
    ACCESS_LOCATION_TWENTY_EIGHTH(0x1c, "twenty-eighth"),
    ACCESS_LOCATION_TWENTY_FIFTH(0x19, "twenty-fifth"),
    ACCESS_LOCATION_TWENTY_FIRST(0x15, "twenty-first"),
    ACCESS_LOCATION_TWENTY_FOURTH(0x18, "twenty-fourth"),
    ACCESS_LOCATION_TWENTY_NINETH(0x1d, "twenty-nineth"),
    ACCESS_LOCATION_TWENTY_SECOND(0x16, "twenty-second"),
    ACCESS_LOCATION_TWENTY_SEVENTH(0x1b, "twenty-seventh"),
    ACCESS_LOCATION_TWENTY_SIXTH(0x1a, "twenty-sixth"),
    ACCESS_LOCATION_TWENTY_THIRD(0x17, "twenty-third"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_EIGHTEENTH(0xda, "two-hundred-and-eighteenth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_EIGHTH(0xd0, "two-hundred-and-eighth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_ELEVENTH(0xd3, "two-hundred-and-eleventh"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FIFTEENTH(0xd7, "two-hundred-and-fifteenth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FIFTH(0xcd, "two-hundred-and-fifth"),
    /**
     * At 0xff, which is 255, this is the highest ordinal code and the largest value an unsigned
     * byte can hold. Any code above it belongs to the named-place group that starts at 0x100.
     */
    ACCESS_LOCATION_TWO_HUNDRED_AND_FIFTY_FIFTH(0xff, "two-hundred-and-fifty-fifth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FIFTY_FIRST(0xfb, "two-hundred-and-fifty-first"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FIFTY_FOURTH(0xfe, "two-hundred-and-fifty-fourth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FIFTY_SECOND(0xfc, "two-hundred-and-fifty-second"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FIFTY_THIRD(0xfd, "two-hundred-and-fifty-third"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FIRST(0xc9, "two-hundred-and-first"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FOURTEENTH(0xd6, "two-hundred-and-fourteenth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FOURTH(0xcc, "two-hundred-and-fourth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FOURTY_EIGHTH(0xf8, "two-hundred-and-fourty-eighth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FOURTY_FIFTH(0xf5, "two-hundred-and-fourty-fifth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FOURTY_FIRST(0xf1, "two-hundred-and-fourty-first"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FOURTY_FOURTH(0xf4, "two-hundred-and-fourty-fourth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FOURTY_NINETH(0xf9, "two-hundred-and-fourty-nineth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FOURTY_SECOND(0xf2, "two-hundred-and-fourty-second"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FOURTY_SEVENTH(0xf7, "two-hundred-and-fourty-seventh"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FOURTY_SIXTH(0xf6, "two-hundred-and-fourty-sixth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_FOURTY_THIRD(0xf3, "two-hundred-and-fourty-third"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_NINETEENTH(0xdb, "two-hundred-and-nineteenth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_NINETH(0xd1, "two-hundred-and-nineth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_SECOND(0xca, "two-hundred-and-second"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_SEVENTEENTH(0xd9, "two-hundred-and-seventeenth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_SEVENTH(0xcf, "two-hundred-and-seventh"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_SIXTEENTH(0xd8, "two-hundred-and-sixteenth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_SIXTH(0xce, "two-hundred-and-sixth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_TENTH(0xd2, "two-hundred-and-tenth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_THIRD(0xcb, "two-hundred-and-third"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_THIRTEENTH(0xd5, "two-hundred-and-thirteenth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_THIRTY_EIGHTH(0xee, "two-hundred-and-thirty-eighth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_THIRTY_FIFTH(0xeb, "two-hundred-and-thirty-fifth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_THIRTY_FIRST(0xe7, "two-hundred-and-thirty-first"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_THIRTY_FOURTH(0xea, "two-hundred-and-thirty-fourth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_THIRTY_NINETH(0xef, "two-hundred-and-thirty-nineth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_THIRTY_SECOND(0xe8, "two-hundred-and-thirty-second"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_THIRTY_SEVENTH(0xed, "two-hundred-and-thirty-seventh"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_THIRTY_SIXTH(0xec, "two-hundred-and-thirty-sixth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_THIRTY_THIRD(0xe9, "two-hundred-and-thirty-third"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_TWELVETH(0xd4, "two-hundred-and-twelveth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_TWENTY_EIGHTH(0xe4, "two-hundred-and-twenty-eighth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_TWENTY_FIFTH(0xe1, "two-hundred-and-twenty-fifth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_TWENTY_FIRST(0xdd, "two-hundred-and-twenty-first"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_TWENTY_FOURTH(0xe0, "two-hundred-and-twenty-fourth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_TWENTY_NINETH(0xe5, "two-hundred-and-twenty-nineth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_TWENTY_SECOND(0xde, "two-hundred-and-twenty-second"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_TWENTY_SEVENTH(0xe3, "two-hundred-and-twenty-seventh"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_TWENTY_SIXTH(0xe2, "two-hundred-and-twenty-sixth"),
    ACCESS_LOCATION_TWO_HUNDRED_AND_TWENTY_THIRD(0xdf, "two-hundred-and-twenty-third"),
    ACCESS_LOCATION_TWO_HUNDRED_FIFTIETH(0xfa, "two-hundred-fiftieth"),
    ACCESS_LOCATION_TWO_HUNDRED_FORTIETH(0xf0, "two-hundred-fortieth"),
    ACCESS_LOCATION_TWO_HUNDRED_THIRTIETH(0xe6, "two-hundred-thirtieth"),
    ACCESS_LOCATION_TWO_HUNDRED_TWENTIETH(0xdc, "two-hundred-twentieth"),
    ACCESS_LOCATION_TWO_HUNDREDTH(0xc8, "two-hundredth"),
    /**
     * Unknown carries code 0x0, so resolve(0) returns this constant and not null. A null from
     * resolve is kept for codes that no constant declares, which lets callers tell an explicit
     * zero apart from an unrecognized value.
     */
    ACCESS_LOCATION_UNKNOWN(0x0, "unknown"),
    /**
     * Upper is 0x104, which is 260. The semicolon ends the constant list, and the fields,
     * constructor and methods that follow apply to every constant above.
     */
    ACCESS_LOCATION_UPPER(0x104, "upper");
    /**
     * Holds the code given as the constructor's first argument. It is final, so a constant's code
     * cannot change after class loading, which resolve relies on when it compares codes.
     */
    final private int id;
    /**
     * Holds the lowercase title given as the constructor's second argument, words joined by
     * hyphens. Like id it is final and set once per constant.
     */
    final private String title;

    /**
     * Enum constructors run only while the constants are created, once per constant in declaration
     * order. The parameter named value is stored as id, so the first argument in each constant
     * line is the code that resolve and id() work with.
     */
    private AccessLocationId(int value, String title) {
        this.id = value;
        this.title = title;
    }

    /**
     * Returns the stored code unchanged. For ACCESS_LOCATION_RIGHT this is 0x10e, which is 270,
     * the same int that resolve accepts, so resolve(x.id()) returns x for every constant as long
     * as no two constants share a code.
     */
    @Override
    public int id() {
        return id;
    }

    /**
     * Returns the declared title string as is, for example "right" for ACCESS_LOCATION_RIGHT or
     * "unknown" for ACCESS_LOCATION_UNKNOWN. Turning a title back into a constant would take a
     * scan over values() that compares titles exactly.
     */
    @Override
    public String title() {
        return title;
    }

    /**
     * Linear lookup from a raw code to its constant. values() returns a new copy of the constant
     * array on each call, and the loop then checks the constants one by one, so each call costs
     * time in proportion to the number of constants. For example, resolve(0x10e) returns
     * ACCESS_LOCATION_RIGHT and resolve(14) returns ACCESS_LOCATION_FOURTEENTH, but resolve(0x111)
     * or resolve(-1) returns null, so callers must check the result for null before they use it.
     */
    public static AccessLocationId resolve(int id) {
        // Walks the constants in declaration order, which is alphabetical by name. Resolving 0x1
        // therefore passes through many entries before it reaches ACCESS_LOCATION_FIRST, and
        // resolving 0x104 goes through nearly the whole list before it finds
        // ACCESS_LOCATION_UPPER, the last constant.
        for (AccessLocationId pt : AccessLocationId.values()) {
            // Compares plain int values, so only an exact code matches. A caller that holds a
            // signed byte must widen it without sign extension before the call. For example, byte
            // 0xff read as -1 would not match 0xff, which is 255.
            if (pt.id == id) {
                // Returns on the first equal id, so if two constants ever shared a code, the one
                // whose name comes first alphabetically would win and the other would be
                // unreachable through this method.
                return pt;
            }
        }
        // Reached for any code that no constant declares, including negative values and values
        // above 0x110. The method returns null here and not ACCESS_LOCATION_UNKNOWN, so an
        // unrecognized code stays distinguishable from the explicit code 0x0.
        return null;
    }
}
