/* Stand-in for libw_ivwgram, the wake-word grammar runtime that local_ivw loads beside liblocal_ivw; its work is in local_ivw.c. */
